#!/usr/bin/env python3
"""Writes the placeholder images of stubs/storage (the Firebase Storage stand-in's bucket):
solid-colour PNGs named as in firebase-data.json. Run from the worktree root."""
import os, struct, zlib

def png(path, w, h, rgb):
    row = b'\0' + bytes(rgb + (255,)) * w
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(row * h, 9)) + chunk(b'IEND', b''))

os.makedirs('stubs/storage', exist_ok=True)
apps = {'baro': (0x1e, 0x88, 0xe5), 'kipass': (0x43, 0xa0, 0x47), 'cafe_sample': (0x8d, 0x6e, 0x63)}
for name, rgb in apps.items():
    png(f'stubs/storage/{name}_01.png', 360, 480, rgb)   # main image (img_file_name)
    png(f'stubs/storage/{name}_02.png', 360, 640, rgb)   # splash (splash_file_name)
    png(f'stubs/storage/{name}_home.png', 96, 96, rgb)   # home button (home_icon)
for i in range(1, 21):
    png(f'stubs/storage/full_ad_{i:02d}.png', 360, 640, ((i * 37) % 256, (i * 91) % 256, (i * 53) % 256))
