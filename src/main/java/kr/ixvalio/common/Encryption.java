/*
 * Hashes a password with SHA-512 and stores the digest as a 128-character lowercase hex string.
 * getPassword returns that string once encryption has returned true, and null before any success.
 */
package kr.ixvalio.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 암호화 클래스
 */
public class Encryption {

	private String userPassword;

	private void setPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public boolean encryption(String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-512");
			// getBytes uses the platform's default charset, so the same text hashes alike only
			// when that charset matches.
			md.update(password.getBytes());
			byte byteData[] = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only the
				// last two characters are kept. A byte of 10 gives "a", which is padded to "0a".
				String tmp = Integer.toHexString(new Byte(byteData[i]));
				while (tmp.length() < 2)
					tmp = "0" + tmp;
				sb.append(tmp.substring(tmp.length() - 2));
			}
			setPassword(sb.toString());
			return true;
		} catch (NoSuchAlgorithmException e) {
			// On failure the previously stored hash is left unchanged.
			return false;
		}
	}

	public String getPassword() {
		return userPassword;
	}
}
