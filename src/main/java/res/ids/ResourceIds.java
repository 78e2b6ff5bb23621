/*
 * Defines a set of fixed integer identifiers as public static final fields: single int constants
 * whose names end in a letter or a letter and digit, and int arrays of larger numbers. The class
 * declares no methods and keeps no state beyond these fields. The int constants are compile-time
 * constants, so javac copies their values into every class that reads them, and a changed value
 * takes effect there only after those classes are recompiled. The arrays are built once when the
 * class is initialized and are shared by all readers. Their values fall into two ranges, one near
 * 16.8 million and one near 2.13 billion, and where an array holds both, the smaller-range values
 * come first.
 */
package res.ids;

/**
 * Declared final, so no subclass can add fields or shadow these. No constructor is written, so the
 * compiler supplies a public no-argument one, but every member is static and an instance carries
 * nothing.
 */
public final class ResourceIds {
    /**
     * ID_A0 through ID_O0 rise by one from 23 to 37. ID_P0 then jumps to 39, and ID_Q0 and ID_R0
     * follow at 40 and 41, so no upper-case _0 name takes 38.
     */
    public static final int ID_A0 = 23;
    /**
     * ID_A1 through ID_H1 count 0 to 7 in letter order. ID_A1 shares the value 0 with ID_A3,
     * ID_F3, ID_I and many others, so no two of these can be case labels in one switch, which
     * javac rejects as duplicate labels.
     */
    public static final int ID_A1 = 0;
    /**
     * ID_A2 through ID_J2 step by one from 7 to 16. ID_K2 is then 19 and ID_L2 is 20, so no
     * upper-case _2 name in this run takes 17 or 18.
     */
    public static final int ID_A2 = 7;
    /**
     * ID_A3, ID_B3 and ID_C3 are 0, 1 and 2, and ID_F3, ID_G3 and ID_H3 repeat those same three
     * values. An equal number therefore does not single out one name.
     */
    public static final int ID_A3 = 0;
    /**
     * ID_A4 through ID_F4 run from 2 to 7, so ID_F4 - ID_A4 is 5, and this group starts at 2
     * rather than 0.
     */
    public static final int ID_A4 = 2;
    /**
     * Each capital letter gets one _5 value from 20 to 45 in alphabet order, so ID_A5 + 25 equals
     * ID_Z5. The lower-case _5 names follow their own numbering further down.
     */
    public static final int ID_A5 = 20;
    public static final int ID_B0 = 24;
    public static final int ID_B1 = 1;
    public static final int ID_B2 = 8;
    public static final int ID_B3 = 1;
    public static final int ID_B4 = 3;
    public static final int ID_B5 = 21;
    public static final int ID_C0 = 25;
    public static final int ID_C1 = 2;
    public static final int ID_C2 = 9;
    public static final int ID_C3 = 2;
    public static final int ID_C4 = 4;
    public static final int ID_C5 = 22;
    public static final int ID_D0 = 26;
    public static final int ID_D1 = 3;
    public static final int ID_D2 = 10;
    public static final int ID_D4 = 5;
    public static final int ID_D5 = 23;
    public static final int ID_E0 = 27;
    public static final int ID_E1 = 4;
    public static final int ID_E2 = 11;
    public static final int ID_E4 = 6;
    public static final int ID_E5 = 24;
    public static final int ID_F0 = 28;
    public static final int ID_F1 = 5;
    public static final int ID_F2 = 12;
    public static final int ID_F3 = 0;
    public static final int ID_F4 = 7;
    public static final int ID_F5 = 25;
    public static final int ID_G0 = 29;
    public static final int ID_G1 = 6;
    public static final int ID_G2 = 13;
    public static final int ID_G3 = 1;
    public static final int ID_G5 = 26;
    public static final int ID_H0 = 30;
    public static final int ID_H1 = 7;
    public static final int ID_H2 = 14;
    public static final int ID_H3 = 2;
    public static final int ID_H5 = 27;
    /**
     * The single-letter names ID_I through ID_Z number 0 to 17, one apart in alphabet order, so
     * ID_Z - ID_I is 17.
     */
    public static final int ID_I = 0;
    public static final int ID_I0 = 31;
    /**
     * ID_I1 to ID_M1 run from 37 to 41, and ID_N1 and ID_O1 follow at 44 and 45, skipping 42 and
     * 43. This puts them far above the 0 to 7 of ID_A1 through ID_H1.
     */
    public static final int ID_I1 = 37;
    public static final int ID_I2 = 15;
    public static final int ID_I5 = 28;
    public static final int ID_J = 1;
    public static final int ID_J0 = 32;
    public static final int ID_J1 = 38;
    public static final int ID_J2 = 16;
    public static final int ID_J5 = 29;
    public static final int ID_K = 2;
    public static final int ID_K0 = 33;
    public static final int ID_K1 = 39;
    public static final int ID_K2 = 19;
    public static final int ID_K5 = 30;
    public static final int ID_L = 3;
    public static final int ID_L0 = 34;
    public static final int ID_L1 = 40;
    public static final int ID_L2 = 20;
    public static final int ID_L5 = 31;
    public static final int ID_M = 4;
    public static final int ID_M0 = 35;
    public static final int ID_M1 = 41;
    public static final int ID_M5 = 32;
    public static final int ID_N = 5;
    public static final int ID_N0 = 36;
    public static final int ID_N1 = 44;
    /**
     * ID_N2, ID_O2 and ID_P2 restart the _2 numbering at 0. ID_R2 through ID_Y2 then go 1, 2, 3,
     * 4, 6, 7, 8, 9, with no name taking 5.
     */
    public static final int ID_N2 = 0;
    public static final int ID_N5 = 33;
    public static final int ID_O = 6;
    public static final int ID_O0 = 37;
    public static final int ID_O1 = 45;
    public static final int ID_O2 = 1;
    public static final int ID_O5 = 34;
    public static final int ID_P = 7;
    public static final int ID_P0 = 39;
    public static final int ID_P2 = 2;
    public static final int ID_P5 = 35;
    public static final int ID_Q = 8;
    public static final int ID_Q0 = 40;
    /**
     * ID_Q1 and ID_S1 are both 0 and ID_T1 is 1, so the upper-case _1 values start again from zero
     * more than once.
     */
    public static final int ID_Q1 = 0;
    /**
     * ID_Q4 through ID_Z4 count from 0 to 10 but pass over 4: ID_T4 is 3 and ID_U4 is 5.
     */
    public static final int ID_Q4 = 0;
    public static final int ID_Q5 = 36;
    public static final int ID_R = 9;
    public static final int ID_R0 = 41;
    public static final int ID_R2 = 1;
    public static final int ID_R4 = 1;
    public static final int ID_R5 = 37;
    public static final int ID_S = 10;
    public static final int ID_S1 = 0;
    public static final int ID_S2 = 2;
    public static final int ID_S4 = 2;
    public static final int ID_S5 = 38;
    public static final int ID_T = 11;
    /**
     * ID_T0 through ID_Z0 restart the _0 values at 0 and go up to 6. This overlaps the values that
     * ID_d0 through ID_z0 use, which count from 0 to 22, one per letter.
     */
    public static final int ID_T0 = 0;
    public static final int ID_T1 = 1;
    public static final int ID_T2 = 3;
    public static final int ID_T4 = 3;
    public static final int ID_T5 = 39;
    public static final int ID_U = 12;
    public static final int ID_U0 = 1;
    public static final int ID_U2 = 4;
    public static final int ID_U4 = 5;
    public static final int ID_U5 = 40;
    public static final int ID_V = 13;
    public static final int ID_V0 = 2;
    public static final int ID_V2 = 6;
    public static final int ID_V4 = 6;
    public static final int ID_V5 = 41;
    public static final int ID_W = 14;
    public static final int ID_W0 = 3;
    public static final int ID_W2 = 7;
    public static final int ID_W4 = 7;
    public static final int ID_W5 = 42;
    public static final int ID_X = 15;
    public static final int ID_X0 = 4;
    /**
     * ID_X1, ID_Y1 and ID_Z1 are 0, 1 and 2, the same three values as ID_f1, ID_g1 and ID_h1
     * below.
     */
    public static final int ID_X1 = 0;
    public static final int ID_X2 = 8;
    public static final int ID_X4 = 8;
    public static final int ID_X5 = 43;
    public static final int ID_Y = 16;
    public static final int ID_Y0 = 5;
    public static final int ID_Y1 = 1;
    public static final int ID_Y2 = 9;
    public static final int ID_Y4 = 9;
    public static final int ID_Y5 = 44;
    public static final int ID_Z = 17;
    public static final int ID_Z0 = 6;
    public static final int ID_Z1 = 2;
    public static final int ID_Z4 = 10;
    public static final int ID_Z5 = 45;
    /**
     * ID_a3 through ID_j3 count from 0 to 9, one per letter. ID_m3 and ID_n3 then start again at 0
     * and 1, as do ID_q3 and ID_r3, and ID_t3 and ID_u3.
     */
    public static final int ID_a3 = 0;
    public static final int ID_a5 = 12;
    /**
     * ID_a6 through ID_i6 run from 46 to 54, one above ID_Z5's 45. ID_j6 then jumps to 57, and the
     * run continues one apart up to ID_q6 at 64, so 55 and 56 are unused.
     */
    public static final int ID_a6 = 46;
    public static final int ID_b3 = 1;
    /**
     * ID_b4, ID_h4 and ID_k4 are all 0. ID_l4 through ID_t4 then count from 1 to 9, one per
     * letter.
     */
    public static final int ID_b4 = 0;
    public static final int ID_b5 = 17;
    public static final int ID_b6 = 47;
    public static final int ID_c1 = 0;
    public static final int ID_c3 = 2;
    public static final int ID_c5 = 19;
    public static final int ID_c6 = 48;
    public static final int ID_d0 = 0;
    public static final int ID_d1 = 1;
    public static final int ID_d3 = 3;
    public static final int ID_d6 = 49;
    public static final int ID_e0 = 1;
    public static final int ID_e3 = 4;
    /**
     * ID_e5 and ID_g5 are 0, and ID_h5 through ID_z5 count from 1 to 19. ID_a5, ID_b5 and ID_c5
     * sit at 12, 17 and 19, so ID_a5 equals ID_s5, ID_b5 equals ID_x5 and ID_c5 equals ID_z5.
     */
    public static final int ID_e5 = 0;
    public static final int ID_e6 = 50;
    public static final int ID_f0 = 2;
    public static final int ID_f1 = 0;
    public static final int ID_f3 = 5;
    public static final int ID_f6 = 51;
    public static final int ID_g0 = 3;
    public static final int ID_g1 = 1;
    public static final int ID_g3 = 6;
    public static final int ID_g5 = 0;
    public static final int ID_g6 = 52;
    public static final int ID_h0 = 4;
    public static final int ID_h1 = 2;
    public static final int ID_h3 = 7;
    public static final int ID_h4 = 0;
    public static final int ID_h5 = 1;
    public static final int ID_h6 = 53;
    public static final int ID_i0 = 5;
    public static final int ID_i3 = 8;
    public static final int ID_i5 = 2;
    public static final int ID_i6 = 54;
    public static final int ID_j0 = 6;
    public static final int ID_j3 = 9;
    public static final int ID_j5 = 3;
    public static final int ID_j6 = 57;
    public static final int ID_k0 = 7;
    public static final int ID_k4 = 0;
    public static final int ID_k5 = 4;
    public static final int ID_k6 = 58;
    /**
     * ID_l through ID_s number 0 to 7, and ID_v, ID_w and ID_x number 0 to 2. They reuse the same
     * small values as the upper-case single-letter names.
     */
    public static final int ID_l = 0;
    public static final int ID_l0 = 8;
    public static final int ID_l4 = 1;
    public static final int ID_l5 = 5;
    public static final int ID_l6 = 59;
    public static final int ID_m = 1;
    public static final int ID_m0 = 9;
    public static final int ID_m3 = 0;
    public static final int ID_m4 = 2;
    public static final int ID_m5 = 6;
    public static final int ID_m6 = 60;
    public static final int ID_n = 2;
    public static final int ID_n0 = 10;
    public static final int ID_n3 = 1;
    public static final int ID_n4 = 3;
    public static final int ID_n5 = 7;
    public static final int ID_n6 = 61;
    public static final int ID_o = 3;
    public static final int ID_o0 = 11;
    public static final int ID_o4 = 4;
    public static final int ID_o5 = 8;
    public static final int ID_o6 = 62;
    public static final int ID_p = 4;
    public static final int ID_p0 = 12;
    public static final int ID_p4 = 5;
    public static final int ID_p5 = 9;
    public static final int ID_p6 = 63;
    public static final int ID_q = 5;
    public static final int ID_q0 = 13;
    public static final int ID_q3 = 0;
    public static final int ID_q4 = 6;
    public static final int ID_q5 = 10;
    public static final int ID_q6 = 64;
    public static final int ID_r = 6;
    public static final int ID_r0 = 14;
    public static final int ID_r2 = 0;
    public static final int ID_r3 = 1;
    public static final int ID_r4 = 7;
    public static final int ID_r5 = 11;
    public static final int ID_s = 7;
    public static final int ID_s0 = 15;
    public static final int ID_s4 = 8;
    public static final int ID_s5 = 12;
    /**
     * ID_s6, ID_t6 and ID_u6 are 0, 1 and 2, far below the 46 to 64 of ID_a6 through ID_q6. A
     * name's suffix alone therefore does not fix its value range.
     */
    public static final int ID_s6 = 0;
    public static final int ID_t0 = 16;
    public static final int ID_t2 = 0;
    public static final int ID_t3 = 0;
    public static final int ID_t4 = 9;
    public static final int ID_t5 = 13;
    public static final int ID_t6 = 1;
    public static final int ID_u0 = 17;
    public static final int ID_u2 = 1;
    public static final int ID_u3 = 1;
    public static final int ID_u5 = 14;
    public static final int ID_u6 = 2;
    public static final int ID_v = 0;
    public static final int ID_v0 = 18;
    public static final int ID_v2 = 2;
    public static final int ID_v5 = 15;
    public static final int ID_w = 1;
    public static final int ID_w0 = 19;
    public static final int ID_w2 = 3;
    public static final int ID_w3 = 0;
    public static final int ID_w5 = 16;
    public static final int ID_x = 2;
    public static final int ID_x0 = 20;
    public static final int ID_x1 = 0;
    public static final int ID_x2 = 4;
    public static final int ID_x3 = 1;
    public static final int ID_x5 = 17;
    public static final int ID_y0 = 21;
    public static final int ID_y1 = 1;
    public static final int ID_y2 = 5;
    public static final int ID_y3 = 2;
    public static final int ID_y4 = 0;
    public static final int ID_y5 = 18;
    public static final int ID_z0 = 22;
    public static final int ID_z2 = 6;
    public static final int ID_z4 = 1;
    public static final int ID_z5 = 19;
    /**
     * Twenty-nine entries, all in the upper range and listed in ascending order, so
     * Arrays.binarySearch gives correct positions on it. static final fixes only the reference, so
     * a write to an element is seen by every reader of this field.
     */
    public static final int[] ARRAY_a = { 2130968652, 2130968659, 2130968660, 2130968886, 2130968887, 2130968888,
            2130968889, 2130968890, 2130968891, 2130968946, 2130969013, 2130969014, 2130969090, 2130969274, 2130969281,
            2130969287, 2130969288, 2130969292, 2130969305, 2130969326, 2130969464, 2130969606, 2130969656, 2130969663,
            2130969664, 2130969874, 2130969878, 2130970014, 2130970028 };
    /**
     * Its one value, 16842931, is also the first entry of ARRAY_l2, ARRAY_r1 and ARRAY_U3.
     */
    public static final int[] ARRAY_b = { 16842931 };
    /**
     * Holds a single value, which also appears in ARRAY_b0, ARRAY_m1 and ARRAY_G4. Reading any
     * index other than 0 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ARRAY_c = { 16843071 };
    /**
     * Empty: its length is 0, so reading any index throws ArrayIndexOutOfBoundsException and a
     * loop over it runs no iterations.
     */
    public static final int[] ARRAY_d = {};
    /**
     * Six ascending entries. Five of them, all but 2130968822, also occur in ARRAY_a.
     */
    public static final int[] ARRAY_e = { 2130968652, 2130968659, 2130968822, 2130969274, 2130969878, 2130970028 };
    public static final int[] ARRAY_f = { 2130969141, 2130969311 };
    /**
     * One lower-range value followed by seven upper-range ones, in ascending order.
     */
    public static final int[] ARRAY_g = { 16842994, 2130968721, 2130968722, 2130969437, 2130969438, 2130969602, 2130969788,
            2130969791 };
    /**
     * Holds the same six values in the same order as ARRAY_I4. The two fields are distinct array
     * objects, so == between them is false while Arrays.equals returns true.
     */
    public static final int[] ARRAY_h = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * The second value, 16843161, is also the first entry of ARRAY_j and the only entry of
     * ARRAY_J4.
     */
    public static final int[] ARRAY_i = { 16842960, 16843161 };
    public static final int[] ARRAY_j = { 16843161, 16843849, 16843850, 16843851 };
    /**
     * Three lower-range values, then five upper-range ones. The value 2130969090 here is also the
     * only entry of ARRAY_u1.
     */
    public static final int[] ARRAY_k = { 16842964, 16843919, 16844096, 2130969090, 2130969142, 2130969425, 2130969426,
            2130969864 };
    /**
     * Four ascending upper-range values, with a gap after the second: 2130969859 is followed by
     * 2130969861.
     */
    public static final int[] ARRAY_t = { 2130969858, 2130969859, 2130969861, 2130969862 };
    /**
     * Three consecutive values, so element k equals 2130969421 + k for k from 0 to 2.
     */
    public static final int[] ARRAY_u = { 2130969421, 2130969422, 2130969423 };
    public static final int[] ARRAY_y = { 16843033, 2130969849, 2130970012, 2130970013 };
    /**
     * Its lower-range entry, 16843074, also appears in ARRAY_L4. Its three upper-range entries run
     * consecutively from 2130970007 to 2130970009.
     */
    public static final int[] ARRAY_z = { 16843074, 2130970007, 2130970008, 2130970009 };
    /**
     * All seven values are in the lower range. The first, 16842804, also opens ARRAY_B, ARRAY_c0,
     * ARRAY_r6, ARRAY_w6 and ARRAY_z3.
     */
    public static final int[] ARRAY_A = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * Twenty-two entries: one lower-range value, then twenty-one upper-range ones. It contains
     * 2130969235, 2130969244, 2130969939 and 2130969988, which are also the four values just
     * before the last entry of ARRAY_P4.
     */
    public static final int[] ARRAY_B = { 16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130969071,
            2130969072, 2130969073, 2130969074, 2130969076, 2130969077, 2130969078, 2130969079, 2130969094, 2130969204,
            2130969235, 2130969244, 2130969353, 2130969428, 2130969939, 2130969988 };
    /**
     * More than a hundred ascending entries: two lower-range values, then a long upper-range block
     * that is mostly consecutive from 2130968576. The block has gaps; for example, it skips
     * 2130968589, a value that ARRAY_J3 holds.
     */
    public static final int[] ARRAY_C = { 16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968645, 2130968688, 2130968714, 2130968715,
            2130968716, 2130968717, 2130968718, 2130968724, 2130968725, 2130968766, 2130968775, 2130968835, 2130968836,
            2130968837, 2130968839, 2130968840, 2130968841, 2130968842, 2130968859, 2130968861, 2130968872, 2130968901,
            2130969010, 2130969011, 2130969012, 2130969016, 2130969021, 2130969083, 2130969084, 2130969087, 2130969088,
            2130969089, 2130969287, 2130969303, 2130969433, 2130969434, 2130969435, 2130969436, 2130969439, 2130969440,
            2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969634, 2130969635,
            2130969636, 2130969655, 2130969657, 2130969675, 2130969678, 2130969679, 2130969680, 2130969767, 2130969768,
            2130969769, 2130969770, 2130969824, 2130969825, 2130969905, 2130969962, 2130969964, 2130969965, 2130969966,
            2130969968, 2130969969, 2130969970, 2130969971, 2130969977, 2130969978, 2130970030, 2130970031, 2130970033,
            2130970034, 2130970108, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129,
            2130970130, 2130970131, 2130970132 };
    /**
     * Twelve ascending upper-range entries. The values 2130968654 to 2130968657, which make up
     * ARRAY_o2, fall in the gap between its first two entries, 2130968653 and 2130968663.
     */
    public static final int[] ARRAY_D = { 2130968653, 2130968663, 2130968664, 2130968666, 2130968667, 2130968668,
            2130969289, 2130969290, 2130969522, 2130969614, 2130970106, 2130970107 };
    /**
     * One lower-range value, 16843065, then eight upper-range values in ascending order.
     */
    public static final int[] ARRAY_E = { 16843065, 2130969279, 2130969306, 2130969571, 2130969781, 2130969783,
            2130970074, 2130970077, 2130970079 };
    /**
     * Twelve ascending upper-range entries, including the consecutive run from 2130969159 to
     * 2130969163. Its last three values also appear in ARRAY_d2 and ARRAY_H.
     */
    public static final int[] ARRAY_F = { 2130968661, 2130969090, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
            2130969282, 2130969605, 2130969625, 2130969627, 2130969628 };
    public static final int[] ARRAY_G = { 16843072, 2130969320 };
    /**
     * Nineteen entries. The upper block runs from 2130968675 to 2130968683 but skips 2130968680,
     * the only value of ARRAY_g4, and the array ends with the pair that forms ARRAY_s3.
     */
    public static final int[] ARRAY_H = { 16843039, 16843040, 16843840, 2130968661, 2130968675, 2130968676, 2130968677,
            2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130969257, 2130969625, 2130969627, 2130969628,
            2130969631, 2130969775, 2130969778 };
    /**
     * Its single entry, 2130968617, is a value that ARRAY_C skips between 2130968616 and
     * 2130968645.
     */
    public static final int[] ARRAY_a0 = { 2130968617 };
    /**
     * Thirteen ascending entries: two lower-range values, then upper-range values. Its last five
     * values also occur in ARRAY_u4, which holds the full run from 2130968892 to 2130968898.
     */
    public static final int[] ARRAY_b0 = { 16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968739, 2130968740,
            2130968741, 2130968892, 2130968893, 2130968895, 2130968896, 2130968898 };
    /**
     * Seven lower-range values lead, followed by upper-range values clustered mostly between
     * 2130968769 and 2130968821. Near the end it has the 2130969775 and 2130969778 pair that forms
     * ARRAY_s3, then closes with 2130969785, 2130969979 and 2130969989.
     */
    public static final int[] ARRAY_c0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968769,
            2130968770, 2130968773, 2130968774, 2130968776, 2130968777, 2130968778, 2130968780, 2130968781, 2130968782,
            2130968783, 2130968784, 2130968785, 2130968786, 2130968791, 2130968792, 2130968793, 2130968795, 2130968815,
            2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130969104, 2130969280, 2130969293,
            2130969297, 2130969721, 2130969775, 2130969778, 2130969785, 2130969979, 2130969989 };
    /**
     * Seven ascending entries. Two of them, 2130969773 and 2130969793, are also among the three
     * values of ARRAY_M2.
     */
    public static final int[] ARRAY_S0 = { 2130968768, 2130968787, 2130968788, 2130968789, 2130969773, 2130969792,
            2130969793 };
    public static final int[] ARRAY_a1 = { 2130969307, 2130969309, 2130969310 };
    public static final int[] ARRAY_b1 = { 2130968811, 2130968814 };
    /**
     * Three entries. The middle one, 2130969510, is the only value of ARRAY_a4.
     */
    public static final int[] ARRAY_e1 = { 2130968812, 2130969510, 2130969774 };
    /**
     * Twenty-three ascending upper-range entries, including the consecutive run from 2130969144 to
     * 2130969151.
     */
    public static final int[] ARRAY_i1 = { 2130968826, 2130968827, 2130968828, 2130968899, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969158, 2130969252, 2130969525, 2130969762,
            2130969764, 2130969865, 2130970014, 2130970016, 2130970017, 2130970025, 2130970029 };
    public static final int[] ARRAY_j1 = { 2130969365, 2130969366 };
    /**
     * Three lower-range values, then two upper-range ones. The value 16843173 also opens ARRAY_b2
     * and appears in ARRAY_R3.
     */
    public static final int[] ARRAY_k1 = { 16843173, 16843551, 16844359, 2130968618, 2130969349 };
    public static final int[] ARRAY_l1 = { 16843015, 2130968719, 2130968726, 2130968727 };
    /**
     * More than a hundred ascending entries. ARRAY_p1 matches it except that p1 adds 16843189,
     * 16843190 and 2130968971 and does not end with 2130970109. Indexes 0 to 12 therefore hold the
     * same values in both arrays, but from index 13 on they differ.
     */
    public static final int[] ARRAY_m1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968622, 2130968670,
            2130968671, 2130968672, 2130968762, 2130968882, 2130969070, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969367, 2130969368, 2130969369, 2130969370,
            2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
            2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388,
            2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397,
            2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406,
            2130969407, 2130969408, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416,
            2130969417, 2130969596, 2130969597, 2130969642, 2130969649, 2130970083, 2130970085, 2130970109 };
    /**
     * Has a long upper run between 2130969367 and 2130969417 that, like ARRAY_m1, ARRAY_p1 and
     * ARRAY_j2, skips 2130969409. It ends with 2130969420, which none of those three arrays holds.
     */
    public static final int[] ARRAY_n1 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039,
            16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968670, 2130968671, 2130968672, 2130968762,
            2130968879, 2130968882, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
            2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969359, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
            2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
            2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
            2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408,
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969420 };
    public static final int[] ARRAY_o1 = { 2130968884, 2130969653 };
    /**
     * Index 13 holds 16843189 here but 16843551 in ARRAY_m1. Both arrays pass over 2130969228
     * within the run from 2130969215 to 2130969233.
     */
    public static final int[] ARRAY_p1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968622,
            2130968670, 2130968671, 2130968672, 2130968762, 2130968882, 2130968971, 2130969070, 2130969215, 2130969216,
            2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
            2130969226, 2130969227, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969367, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
            2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
            2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
            2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969405, 2130969406, 2130969407, 2130969408, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414,
            2130969415, 2130969416, 2130969417, 2130969596, 2130969597, 2130969642, 2130969649, 2130970083, 2130970085 };
    public static final int[] ARRAY_q1 = { 2130969348, 2130969863 };
    /**
     * One lower-range value, then six upper-range ones. Among them is 2130969409, the value that
     * ARRAY_m1, ARRAY_n1, ARRAY_p1 and ARRAY_j2 skip in their long runs.
     */
    public static final int[] ARRAY_r1 = { 16842931, 2130969362, 2130969363, 2130969364, 2130969409, 2130969418,
            2130969419 };
    /**
     * Nine ascending entries. After 2130968644 it runs from 2130968940 to 2130968948 but skips
     * 2130968946, which ARRAY_a holds.
     */
    public static final int[] ARRAY_s1 = { 2130968644, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944,
            2130968945, 2130968947, 2130968948 };
    public static final int[] ARRAY_t1 = { 2130968641, 2130968642, 2130968669, 2130968834, 2130969075, 2130969255, 2130969823,
            2130969995 };
    /**
     * Its one value, 2130969090, also appears in ARRAY_a, ARRAY_k, ARRAY_F, ARRAY_v1, ARRAY_z1,
     * ARRAY_s2, ARRAY_S3, ARRAY_U3 and ARRAY_x4.
     */
    public static final int[] ARRAY_u1 = { 2130969090 };
    public static final int[] ARRAY_v1 = { 2130968825, 2130969090, 2130969152, 2130969280, 2130969785, 2130969790 };
    /**
     * Two consecutive values. ARRAY_P1 holds only the first, 2130968673.
     */
    public static final int[] ARRAY_w1 = { 2130968673, 2130968674 };
    /**
     * One lower-range value, then an upper block that includes the unbroken run from 2130969164 to
     * 2130969194, thirty-one consecutive values.
     */
    public static final int[] ARRAY_z1 = { 16842766, 2130968661, 2130968662, 2130968684, 2130969090, 2130969104, 2130969164,
            2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
            2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969280, 2130969291, 2130969524, 2130969662, 2130969721, 2130969775,
            2130969778, 2130969785, 2130970101 };
    public static final int[] ARRAY_P1 = { 2130968673 };
    public static final int[] ARRAY_R1 = { 2130969337, 2130969430 };
    /**
     * Seven consecutive values, so element k is 2130969236 + k, and index 6 holds 2130969242.
     */
    public static final int[] ARRAY_U1 = { 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242 };
    /**
     * Five lower-range values, then five upper-range ones. The upper-range values include
     * 2130969244, which ARRAY_B and ARRAY_P4 also hold.
     */
    public static final int[] ARRAY_V1 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969234, 2130969243,
            2130969244, 2130969245, 2130970090 };
    public static final int[] ARRAY_W1 = { 16843017, 16843264, 2130969253 };
    /**
     * Twelve values, all in the lower range.
     */
    public static final int[] ARRAY_a2 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051 };
    public static final int[] ARRAY_b2 = { 16843173, 16844052 };
    public static final int[] ARRAY_c2 = { 2130968620, 2130968706, 2130968900, 2130968937, 2130969623, 2130969722, 2130969723,
            2130969724, 2130970117 };
    /**
     * These four values appear in the same order in ARRAY_H, and the first three also appear in
     * ARRAY_F.
     */
    public static final int[] ARRAY_d2 = { 2130969625, 2130969627, 2130969628, 2130969631 };
    /**
     * Eighteen entries whose lower part runs from 16843551 to 16843560 without a gap. ARRAY_f2 and
     * ARRAY_h2 skip 16843552 and 16843553 from that run, and ARRAY_x6 starts at 16843552.
     */
    public static final int[] ARRAY_e2 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968939, 2130969254, 2130969596, 2130969598, 2130970083, 2130970085 };
    /**
     * Twenty entries whose first sixteen equal those of ARRAY_h2. The two differ only in the last
     * four: 2130970119 to 2130970122 here, against 2130970118 to 2130970121 in ARRAY_h2.
     */
    public static final int[] ARRAY_f2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968939, 2130969254, 2130969596, 2130969598, 2130970083, 2130970085, 2130970119, 2130970120,
            2130970121, 2130970122 };
    /**
     * Twelve upper-range entries, including the run from 2130969644 to 2130969647.
     */
    public static final int[] ARRAY_g2 = { 2130968939, 2130969070, 2130969254, 2130969346, 2130969598, 2130969642, 2130969644,
            2130969645, 2130969646, 2130969647, 2130969794, 2130970083 };
    public static final int[] ARRAY_h2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968939, 2130969254, 2130969596, 2130969598, 2130970083, 2130970085, 2130970118, 2130970119,
            2130970120, 2130970121 };
    public static final int[] ARRAY_i2 = { 2130969254, 2130969598, 2130969599, 2130969600, 2130969616, 2130969618, 2130969619,
            2130970087, 2130970088, 2130970089 };
    /**
     * Nine lower-range values, then a long upper list. Within the run from 2130969367 to
     * 2130969417 it lacks both 2130969398, which ARRAY_Z3 holds, and 2130969409.
     */
    public static final int[] ARRAY_j2 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968670, 2130968671, 2130968672, 2130968762, 2130968882, 2130969367, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
            2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
            2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
            2130969397, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406,
            2130969407, 2130969408, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416,
            2130969417, 2130969523, 2130969527, 2130969570, 2130969574 };
    public static final int[] ARRAY_k2 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969014, 2130969019,
            2130969528, 2130969784 };
    public static final int[] ARRAY_l2 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] ARRAY_m2 = { 2130969304, 2130969308 };
    /**
     * Two consecutive lower-range values.
     */
    public static final int[] ARRAY_n2 = { 16843436, 16843437 };
    /**
     * Four consecutive values, 2130968654 to 2130968657, which lie in the gap between the first
     * two entries of ARRAY_D.
     */
    public static final int[] ARRAY_o2 = { 2130968654, 2130968655, 2130968656, 2130968657 };
    /**
     * Six consecutive values starting at 2130969482, so the last, at index 5, is 2130969487.
     */
    public static final int[] ARRAY_p2 = { 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487 };
    /**
     * Its one value, 16843296, is also the third entry of ARRAY_i4.
     */
    public static final int[] ARRAY_q2 = { 16843296 };
    /**
     * Twenty-one entries: six lower-range values, then fifteen upper-range ones. It holds
     * 2130968908, the value that ARRAY_j4 skips between 2130968907 and 2130968909.
     */
    public static final int[] ARRAY_s2 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662,
            2130968908, 2130969090, 2130969292, 2130969294, 2130969295, 2130969296, 2130969298, 2130969299, 2130969721,
            2130969775, 2130969778, 2130969866, 2130969867 };
    public static final int[] ARRAY_M2 = { 2130968767, 2130969773, 2130969793 };
    /**
     * One lower-range value, the run 2130968962 to 2130968965, and a closing run 2130970137 to
     * 2130970139. Only 16,513,508 separates 2130970139 from Integer.MAX_VALUE, so adding a larger
     * offset to it wraps to a negative int.
     */
    public static final int[] ARRAY_Q2 = { 16843277, 2130968962, 2130968963, 2130968964, 2130968965, 2130969613, 2130969677,
            2130970137, 2130970138, 2130970139 };
    /**
     * Starts with the same four lower-range values, 16843191 to 16843194, that follow the first
     * entry of ARRAY_s2.
     */
    public static final int[] ARRAY_Z2 = { 16843191, 16843192, 16843193, 16843194, 2130969318, 2130969330, 2130969331,
            2130969338, 2130969339, 2130969343 };
    /**
     * Twelve entries. It ends with 2130969866 and 2130969867, the same closing pair as ARRAY_s2
     * and ARRAY_u4.
     */
    public static final int[] ARRAY_k3 = { 16843237, 2130968738, 2130968769, 2130968771, 2130968772, 2130968773, 2130969721,
            2130969775, 2130969778, 2130969860, 2130969866, 2130969867 };
    /**
     * Equal in content to ARRAY_p3 but a separate object. Its last value, 2130970102, is the only
     * entry of ARRAY_M4.
     */
    public static final int[] ARRAY_l3 = { 2130968726, 2130970102 };
    public static final int[] ARRAY_o3 = { 2130969015, 2130969017, 2130969018, 2130969020 };
    public static final int[] ARRAY_p3 = { 2130968726, 2130970102 };
    public static final int[] ARRAY_s3 = { 2130969775, 2130969778 };
    /**
     * Differs from ARRAY_z3 only in its first entry, 16843958 here against 16842804. Both end with
     * 16844159 and 2130969428.
     */
    public static final int[] ARRAY_v3 = { 16843958, 16844159, 2130969428 };
    public static final int[] ARRAY_z3 = { 16842804, 16844159, 2130969428 };
    public static final int[] ARRAY_D3 = { 2130968813, 2130969347 };
    public static final int[] ARRAY_E3 = { 2130969605, 2130969875, 2130970015 };
    public static final int[] ARRAY_I3 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * Thirteen lower-range values, then ten upper-range ones. ARRAY_I3 ends its values with
     * 16843232, whereas this array skips 16843232 and runs from 16843233 to 16843237.
     */
    public static final int[] ARRAY_J3 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968619, 2130968885,
            2130969298, 2130969299, 2130969615, 2130969782, 2130970036 };
    /**
     * Seven lower-range values, six of them consecutive from 16843052 to 16843057, then two
     * upper-range ones.
     */
    public static final int[] ARRAY_K3 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969661,
            2130969868 };
    /**
     * Six consecutive values from 2130969575 to 2130969580, so element k is 2130969575 + k.
     */
    public static final int[] ARRAY_L3 = { 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580 };
    public static final int[] ARRAY_M3 = { 2130968622, 2130969070, 2130969595, 2130969597, 2130969642, 2130970083 };
    public static final int[] ARRAY_N3 = { 2130969617, 2130969620 };
    public static final int[] ARRAY_O3 = { 2130968625, 2130968938, 2130969359, 2130969581, 2130969596, 2130969786 };
    public static final int[] ARRAY_P3 = { 2130968966, 2130969360 };
    public static final int[] ARRAY_Q3 = { 2130969936, 2130969937, 2130969938 };
    public static final int[] ARRAY_R3 = { 16843093, 16843097, 16843173, 2130969481, 2130969775 };
    /**
     * Fourteen upper-range entries. Consecutive stretches include 2130969327 to 2130969329 and
     * 2130969341 to 2130969343.
     */
    public static final int[] ARRAY_S3 = { 2130968661, 2130969090, 2130969316, 2130969317, 2130969322, 2130969323, 2130969327,
            2130969328, 2130969329, 2130969341, 2130969342, 2130969343, 2130969352, 2130969529 };
    public static final int[] ARRAY_T3 = { 2130969273, 2130969325, 2130969530 };
    /**
     * Four lower-range values, then a long ascending upper list. It shares 2130969017 and
     * 2130969018 with ARRAY_o3 and ends with the run 2130969869 to 2130969872, followed by
     * 2130970038.
     */
    public static final int[] ARRAY_U3 = { 16842931, 16842964, 16842973, 16843039, 2130968691, 2130969017, 2130969018,
            2130969081, 2130969090, 2130969273, 2130969317, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969340, 2130969343,
            2130969344, 2130969529, 2130969775, 2130969778, 2130969869, 2130969870, 2130969871, 2130969872, 2130970038 };
    public static final int[] ARRAY_V3 = { 2130968808, 2130969935 };
    /**
     * Twelve upper-range entries. It opens with the run 2130969066 to 2130969068 and closes with
     * the run 2130970040 to 2130970042.
     */
    public static final int[] ARRAY_W3 = { 2130969066, 2130969067, 2130969068, 2130969427, 2130969519, 2130969526, 2130969601,
            2130969611, 2130969621, 2130970040, 2130970041, 2130970042 };
    public static final int[] ARRAY_X3 = { 16843126, 16843465, 2130969622 };
    public static final int[] ARRAY_Y3 = { 2130969857 };
    public static final int[] ARRAY_Z3 = { 16842972, 16843551, 2130969398, 2130969596, 2130970109 };
    public static final int[] ARRAY_a4 = { 2130969510 };
    public static final int[] ARRAY_c4 = { 2130969572, 2130970105 };
    public static final int[] ARRAY_d4 = { 2130969624, 2130969630 };
    /**
     * Three lower-range values, the run 2130969198 to 2130969202, then four more upper-range
     * values.
     */
    public static final int[] ARRAY_e4 = { 16842948, 16842987, 16842993, 2130969198, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969361, 2130969719, 2130969822, 2130969850 };
    public static final int[] ARRAY_f4 = { 2130969312 };
    public static final int[] ARRAY_g4 = { 2130968680 };
    /**
     * Seventeen entries: four lower-range values, then thirteen upper-range ones.
     */
    public static final int[] ARRAY_i4 = { 16842970, 16843039, 16843296, 16843364, 2130968815, 2130968878, 2130968967,
            2130969258, 2130969300, 2130969358, 2130969671, 2130969672, 2130969765, 2130969766, 2130969873, 2130969882,
            2130970110 };
    /**
     * Ten values from 2130968903 to 2130968913 with only 2130968908 absent. Element k is therefore
     * 2130968903 + k for indexes 0 to 4, and 2130968904 + k from index 5 to 9.
     */
    public static final int[] ARRAY_j4 = { 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968909,
            2130968910, 2130968911, 2130968912, 2130968913 };
    /**
     * Seven consecutive values from 2130968892 to 2130968898, followed by the ARRAY_s3 pair and
     * then 2130969866 and 2130969867.
     */
    public static final int[] ARRAY_u4 = { 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897,
            2130968898, 2130969775, 2130969778, 2130969866, 2130969867 };
    /**
     * Six lower-range values, then upper-range values that include the unbroken run from
     * 2130969795 to 2130969816, twenty-two values long.
     */
    public static final int[] ARRAY_v4 = { 16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969271, 2130969272,
            2130969350, 2130969351, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801,
            2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810,
            2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969996, 2130969997, 2130969998,
            2130969999, 2130970000, 2130970004, 2130970005, 2130970006, 2130970010, 2130970074, 2130970075,
            2130970076, 2130970078 };
    public static final int[] ARRAY_w4 = { 2130969818, 2130969819, 2130969820 };
    public static final int[] ARRAY_x4 = { 16843039, 2130968610, 2130968623, 2130968658, 2130968661, 2130968662, 2130969090,
            2130969520 };
    /**
     * Twenty-nine entries: seven lower-range values, then 2130969656, then twenty-one consecutive
     * values from 2130969827 to 2130969847.
     */
    public static final int[] ARRAY_G4 = { 16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969656,
            2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835,
            2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844,
            2130969845, 2130969846, 2130969847 };
    /**
     * Its second value, 2130968883, is also the first entry of ARRAY_z6.
     */
    public static final int[] ARRAY_H4 = { 16842960, 2130968883 };
    /**
     * Same contents as ARRAY_h, but the two are separate arrays. A write to an element of one
     * leaves the other unchanged.
     */
    public static final int[] ARRAY_I4 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] ARRAY_J4 = { 16843161 };
    public static final int[] ARRAY_K4 = { 2130968968 };
    /**
     * Fourteen entries: three lower-range values, then eleven upper-range ones.
     */
    public static final int[] ARRAY_L4 = { 16843044, 16843045, 16843074, 2130969787, 2130969826, 2130969903, 2130969904,
            2130969906, 2130970001, 2130970002, 2130970003, 2130970073, 2130970080, 2130970081 };
    public static final int[] ARRAY_M4 = { 2130970102 };
    /**
     * Three lower-range values. The first, 16842754, also opens ARRAY_J3.
     */
    public static final int[] ARRAY_N4 = { 16842754, 16842994, 16843087 };
    /**
     * Twenty-six upper-range values from 2130969907 to 2130969934. They are consecutive except
     * that 2130969929 and 2130969931 are skipped.
     */
    public static final int[] ARRAY_O4 = { 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913,
            2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922,
            2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969930, 2130969932, 2130969933,
            2130969934 };
    /**
     * Seventeen lower-range values, including the run 16842901 to 16842907, then five upper-range
     * values.
     */
    public static final int[] ARRAY_P4 = { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969235, 2130969244,
            2130969939, 2130969988, 2130970091 };
    public static final int[] ARRAY_d5 = { 2130969983 };
    /**
     * Five lower-range values, then a long upper list made of short consecutive runs, such as
     * 2130968695 to 2130968705 and 2130969852 to 2130969856. It ends with 2130969879, 2130969880
     * and 2130969881.
     */
    public static final int[] ARRAY_f5 = { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968695, 2130968696,
            2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
            2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130969096, 2130969097, 2130969098,
            2130969099, 2130969100, 2130969101, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
            2130969111, 2130969143, 2130969275, 2130969276, 2130969277, 2130969278, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969650, 2130969651, 2130969652,
            2130969658, 2130969659, 2130969660, 2130969775, 2130969778, 2130969852, 2130969853, 2130969854, 2130969855,
            2130969856, 2130969879, 2130969880, 2130969881 };
    public static final int[] ARRAY_r6 = { 16842804, 2130969102, 2130969103 };
    /**
     * Two lower-range values, then a long ascending upper list. It repeats the run 2130968886 to
     * 2130968891 that ARRAY_a holds.
     */
    public static final int[] ARRAY_v6 = { 16842927, 16843072, 2130968720, 2130968823, 2130968824, 2130968886, 2130968887,
            2130968888, 2130968889, 2130968890, 2130968891, 2130969464, 2130969465, 2130969521, 2130969529, 2130969603,
            2130969604, 2130969656, 2130969874, 2130969876, 2130969877, 2130970014, 2130970018, 2130970019, 2130970020,
            2130970021, 2130970022, 2130970023, 2130970026, 2130970027 };
    /**
     * Seven lower-range values and one upper-range value, 2130968661, which ARRAY_B6, ARRAY_H,
     * ARRAY_z1 and ARRAY_S3 also hold.
     */
    public static final int[] ARRAY_w6 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968661 };
    /**
     * Eleven lower-range values: 16843552 to 16843560, then 16843770 and 16843840.
     */
    public static final int[] ARRAY_x6 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840 };
    public static final int[] ARRAY_y6 = { 16842960, 2130968651, 2130968880, 2130968881, 2130969085, 2130969360, 2130969593,
            2130969642, 2130969851, 2130970082, 2130970084 };
    /**
     * Five values: 2130968883, then the run 2130969715 to 2130969718.
     */
    public static final int[] ARRAY_z6 = { 2130968883, 2130969715, 2130969716, 2130969717, 2130969718 };
    /**
     * Thirty-one entries: twenty-eight lower-range values, then three upper-range ones.
     */
    public static final int[] ARRAY_A6 = { 16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967,
            16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432,
            16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883,
            16843884, 2130969626, 2130969629, 2130969993 };
    /**
     * One lower-range value, then 2130968661 and 2130968662, the same consecutive pair found in
     * ARRAY_s2 and ARRAY_z1.
     */
    public static final int[] ARRAY_B6 = { 16842964, 2130968661, 2130968662 };
    /**
     * Its one value, 16842948, is also the first entry of ARRAY_m1, ARRAY_n1, ARRAY_p1, ARRAY_j2
     * and ARRAY_e4.
     */
    public static final int[] ARRAY_C6 = { 16842948 };
    /**
     * Three lower-range values, the last two consecutive. The value 16842994 also opens ARRAY_g
     * and appears in ARRAY_N4.
     */
    public static final int[] ARRAY_D6 = { 16842960, 16842994, 16842995 };
}
