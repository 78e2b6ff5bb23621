/*
 * Holds fixed integer data in two forms: scalar int constants whose values run from 0 to 44, and
 * int arrays whose elements are large positive values. No method reads or combines them here;
 * other code reads the fields directly, and nothing in the class ties a scalar to any particular
 * array. Scalars repeat values freely, so a value cannot be traced back to a single name. Every
 * array lists its elements in strictly ascending order with no repeats, and several arrays share
 * elements or split one contiguous run of values between them.
 */
package app.resources;

/**
 * Only static fields are declared, so all data is reached through the class name. Reading one of
 * the int constants does not trigger class initialization, because each is a constant variable
 * with a literal initializer. Reading any array field does, and initialization then creates all of
 * the arrays together.
 */
public final class ResourceIds {
    /**
     * Values are not unique here: indexA, indexJ, indexA4, indexR0 and indexLowerO all equal 3. So
     * two such constants cannot be case labels in one switch, and a value cannot be mapped back to
     * one name. As constant variables, their values are copied into reading code when that code is
     * compiled, so a changed value reaches a reader only after the reader is recompiled.
     */
    public static final int indexA = 3;
    /**
     * Uppercase suffix-0 constants climb by one from indexA0 = 22 to indexL0 = 33. The run then
     * restarts at indexO0 = 0 and climbs again to indexZ0 = 11, with no M0 or N0 constant between
     * the two runs.
     */
    public static final int indexA0 = 22;
    /**
     * The suffix-1 series rises from 4 here to indexM1 = 16, then falls back to 0 at indexO1 and
     * again at indexY1, so declaration order says nothing about size.
     */
    public static final int indexA1 = 4;
    /**
     * Suffix-2 climbs from 12 here to indexI2 = 20, has no J2, M2 or N2, and restarts at 0 three
     * times: at indexK2, indexO2 and indexW2.
     */
    public static final int indexA2 = 12;
    /**
     * Suffix-3 starts at 0 and skips 1, so indexB3 is 2. It skips once more between indexF3 = 6
     * and indexG3 = 8, then climbs by one to indexZ3 = 27.
     */
    public static final int indexA3 = 0;
    /**
     * Suffix-4 runs from 3 here to indexT4 = 22 without a gap.
     */
    public static final int indexA4 = 3;
    /**
     * Suffix-5 starts at 7 and jumps from indexB5 = 8 to indexC5 = 10. It then climbs by one to
     * indexT5 = 27, and no uppercase letter after T has a suffix-5 constant.
     */
    public static final int indexA5 = 7;
    public static final int indexB = 4;
    public static final int indexB0 = 23;
    public static final int indexB1 = 5;
    public static final int indexB2 = 13;
    public static final int indexB3 = 2;
    public static final int indexB4 = 4;
    public static final int indexB5 = 8;
    public static final int indexC = 5;
    public static final int indexC0 = 24;
    public static final int indexC1 = 6;
    public static final int indexC2 = 14;
    public static final int indexC3 = 3;
    public static final int indexC4 = 5;
    public static final int indexC5 = 10;
    public static final int indexD = 6;
    public static final int indexD0 = 25;
    public static final int indexD1 = 7;
    public static final int indexD2 = 15;
    public static final int indexD3 = 4;
    public static final int indexD4 = 6;
    public static final int indexD5 = 11;
    public static final int indexE = 7;
    public static final int indexE0 = 26;
    public static final int indexE1 = 8;
    public static final int indexE2 = 16;
    public static final int indexE3 = 5;
    public static final int indexE4 = 7;
    public static final int indexE5 = 12;
    public static final int indexF0 = 27;
    public static final int indexF1 = 9;
    public static final int indexF2 = 17;
    public static final int indexF3 = 6;
    public static final int indexF4 = 8;
    public static final int indexF5 = 13;
    /**
     * Bare uppercase constants form their own run, indexG = 0 through indexZ = 19 in steps of one.
     * indexA = 3 through indexE = 7 repeat the values of indexJ through indexN, and there is no
     * bare indexF.
     */
    public static final int indexG = 0;
    public static final int indexG0 = 28;
    public static final int indexG1 = 10;
    public static final int indexG2 = 18;
    public static final int indexG3 = 8;
    public static final int indexG4 = 9;
    public static final int indexG5 = 14;
    public static final int indexH = 1;
    public static final int indexH0 = 29;
    public static final int indexH1 = 11;
    public static final int indexH2 = 19;
    public static final int indexH3 = 9;
    public static final int indexH4 = 10;
    public static final int indexH5 = 15;
    public static final int indexI = 2;
    public static final int indexI0 = 30;
    public static final int indexI1 = 12;
    public static final int indexI2 = 20;
    public static final int indexI3 = 10;
    public static final int indexI4 = 11;
    public static final int indexI5 = 16;
    public static final int indexJ = 3;
    public static final int indexJ0 = 31;
    public static final int indexJ1 = 13;
    public static final int indexJ3 = 11;
    public static final int indexJ4 = 12;
    public static final int indexJ5 = 17;
    public static final int indexK = 4;
    public static final int indexK0 = 32;
    public static final int indexK1 = 14;
    public static final int indexK2 = 0;
    public static final int indexK3 = 12;
    public static final int indexK4 = 13;
    public static final int indexK5 = 18;
    public static final int indexL = 5;
    public static final int indexL0 = 33;
    public static final int indexL1 = 15;
    public static final int indexL2 = 1;
    public static final int indexL3 = 13;
    public static final int indexL4 = 14;
    public static final int indexL5 = 19;
    public static final int indexM = 6;
    public static final int indexM1 = 16;
    public static final int indexM3 = 14;
    public static final int indexM4 = 15;
    public static final int indexM5 = 20;
    public static final int indexN = 7;
    public static final int indexN3 = 15;
    public static final int indexN4 = 16;
    public static final int indexN5 = 21;
    public static final int indexO = 8;
    /**
     * indexO0, indexO1 and indexO2 are all 0, each being the restart point of a different suffix
     * series.
     */
    public static final int indexO0 = 0;
    public static final int indexO1 = 0;
    public static final int indexO2 = 0;
    public static final int indexO3 = 16;
    public static final int indexO4 = 17;
    public static final int indexO5 = 22;
    public static final int indexP = 9;
    public static final int indexP0 = 1;
    public static final int indexP1 = 1;
    public static final int indexP2 = 1;
    public static final int indexP3 = 17;
    public static final int indexP4 = 18;
    public static final int indexP5 = 23;
    public static final int indexQ = 10;
    public static final int indexQ0 = 2;
    public static final int indexQ2 = 2;
    public static final int indexQ3 = 18;
    public static final int indexQ4 = 19;
    public static final int indexQ5 = 24;
    public static final int indexR = 11;
    public static final int indexR0 = 3;
    public static final int indexR2 = 3;
    public static final int indexR3 = 19;
    public static final int indexR4 = 20;
    public static final int indexR5 = 25;
    public static final int indexS = 12;
    public static final int indexS0 = 4;
    public static final int indexS2 = 4;
    public static final int indexS3 = 20;
    public static final int indexS4 = 21;
    public static final int indexS5 = 26;
    public static final int indexT = 13;
    public static final int indexT0 = 5;
    public static final int indexT2 = 5;
    public static final int indexT3 = 21;
    public static final int indexT4 = 22;
    public static final int indexT5 = 27;
    public static final int indexU = 14;
    public static final int indexU0 = 6;
    public static final int indexU3 = 22;
    /**
     * The suffix-4 run skips here: indexT4 = 22 is followed by indexU4 = 24 and indexV4 = 26, so
     * no uppercase suffix-4 constant holds 23 or 25.
     */
    public static final int indexU4 = 24;
    public static final int indexV = 15;
    public static final int indexV0 = 7;
    public static final int indexV1 = 2;
    public static final int indexV3 = 23;
    public static final int indexV4 = 26;
    public static final int indexW = 16;
    public static final int indexW0 = 8;
    public static final int indexW2 = 0;
    public static final int indexW3 = 24;
    public static final int indexW4 = 27;
    public static final int indexX = 17;
    public static final int indexX0 = 9;
    public static final int indexX2 = 1;
    public static final int indexX3 = 25;
    public static final int indexX4 = 28;
    public static final int indexY = 18;
    public static final int indexY0 = 10;
    public static final int indexY1 = 0;
    public static final int indexY2 = 2;
    public static final int indexY3 = 26;
    public static final int indexY4 = 29;
    public static final int indexZ = 19;
    public static final int indexZ0 = 11;
    public static final int indexZ1 = 1;
    public static final int indexZ2 = 3;
    public static final int indexZ3 = 27;
    public static final int indexZ4 = 30;
    /**
     * Lowercase groups use the indexLower prefix, and their values overlap the uppercase ones
     * completely. For example, indexLowerA1 = 12 equals indexA2 and indexI1.
     */
    public static final int indexLowerA1 = 12;
    public static final int indexLowerA2 = 2;
    public static final int indexLowerA3 = 4;
    public static final int indexLowerA4 = 28;
    public static final int indexLowerA5 = 31;
    public static final int indexLowerB1 = 13;
    public static final int indexLowerB2 = 3;
    public static final int indexLowerB3 = 5;
    public static final int indexLowerB5 = 32;
    public static final int indexLowerC1 = 14;
    public static final int indexLowerC2 = 4;
    public static final int indexLowerC3 = 6;
    public static final int indexLowerC5 = 33;
    public static final int indexLowerD1 = 15;
    public static final int indexLowerD2 = 5;
    public static final int indexLowerD3 = 7;
    public static final int indexLowerD5 = 34;
    /**
     * In the lowercase suffix-0 series the letter comes before the 0 and Lower comes last
     * (indexE0Lower, not indexLowerE0), so a search for one spelling misses the other. This series
     * runs by ones from indexE0Lower = 0 to indexZ0Lower = 21.
     */
    public static final int indexE0Lower = 0;
    public static final int indexLowerE1 = 16;
    public static final int indexLowerE3 = 8;
    /**
     * indexLowerE5 = 37 follows indexLowerD5 = 34, leaving 35 and 36 unused in this series. The
     * series then climbs to indexLowerL5 = 44, the largest scalar in the class.
     */
    public static final int indexLowerE5 = 37;
    public static final int indexF0Lower = 1;
    public static final int indexLowerF1 = 17;
    /**
     * indexLowerF2 and indexLowerF4 both restart their series at 0. Suffix-2 restarts once more at
     * indexLowerO2, and suffix-4 at indexLowerX4.
     */
    public static final int indexLowerF2 = 0;
    public static final int indexLowerF3 = 9;
    public static final int indexLowerF4 = 0;
    public static final int indexLowerF5 = 38;
    public static final int indexG0Lower = 2;
    public static final int indexLowerG1 = 18;
    public static final int indexLowerG2 = 1;
    public static final int indexLowerG3 = 10;
    public static final int indexLowerG4 = 1;
    public static final int indexLowerG5 = 39;
    public static final int indexH0Lower = 3;
    public static final int indexLowerH1 = 19;
    public static final int indexLowerH2 = 2;
    public static final int indexLowerH3 = 11;
    public static final int indexLowerH4 = 2;
    public static final int indexLowerH5 = 40;
    public static final int indexI0Lower = 4;
    public static final int indexLowerI1 = 20;
    public static final int indexLowerI2 = 3;
    public static final int indexLowerI3 = 12;
    public static final int indexLowerI4 = 3;
    public static final int indexLowerI5 = 41;
    public static final int indexJ0Lower = 5;
    public static final int indexLowerJ1 = 21;
    public static final int indexLowerJ2 = 4;
    public static final int indexLowerJ3 = 13;
    public static final int indexLowerJ4 = 4;
    public static final int indexLowerJ5 = 42;
    public static final int indexK0Lower = 6;
    public static final int indexLowerK1 = 22;
    public static final int indexLowerK2 = 5;
    public static final int indexLowerK3 = 14;
    public static final int indexLowerK4 = 5;
    public static final int indexLowerK5 = 43;
    /**
     * Bare lowercase constants begin here at 0 and rise to indexLowerS = 7. A second run starts at
     * indexLowerX = 0 and ends at indexLowerZ = 2.
     */
    public static final int indexLowerL = 0;
    public static final int indexL0Lower = 7;
    public static final int indexLowerL1 = 23;
    public static final int indexLowerL2 = 6;
    public static final int indexLowerL3 = 15;
    public static final int indexLowerL4 = 6;
    public static final int indexLowerL5 = 44;
    public static final int indexLowerM = 1;
    public static final int indexM0Lower = 8;
    public static final int indexLowerM1 = 24;
    public static final int indexLowerM3 = 16;
    public static final int indexLowerM4 = 7;
    public static final int indexLowerN = 2;
    public static final int indexN0Lower = 9;
    public static final int indexLowerN1 = 25;
    public static final int indexLowerN3 = 17;
    public static final int indexLowerN4 = 8;
    /**
     * Lowercase suffix-5 drops back to 0 here and again at indexLowerP5. It then rises from
     * indexLowerU5 = 1 to indexLowerZ5 = 6.
     */
    public static final int indexLowerN5 = 0;
    public static final int indexLowerO = 3;
    public static final int indexO0Lower = 10;
    public static final int indexLowerO1 = 26;
    public static final int indexLowerO2 = 0;
    public static final int indexLowerO3 = 18;
    public static final int indexLowerO4 = 9;
    public static final int indexLowerP = 4;
    public static final int indexP0Lower = 11;
    public static final int indexLowerP1 = 27;
    public static final int indexLowerP2 = 1;
    public static final int indexLowerP3 = 19;
    public static final int indexLowerP4 = 10;
    public static final int indexLowerP5 = 0;
    public static final int indexLowerQ = 5;
    public static final int indexQ0Lower = 12;
    public static final int indexLowerQ1 = 28;
    public static final int indexLowerQ2 = 2;
    public static final int indexLowerQ3 = 20;
    public static final int indexLowerQ4 = 11;
    public static final int indexLowerR = 6;
    public static final int indexR0Lower = 13;
    public static final int indexLowerR2 = 3;
    public static final int indexLowerR3 = 21;
    public static final int indexLowerR4 = 12;
    public static final int indexLowerS = 7;
    public static final int indexS0Lower = 14;
    public static final int indexLowerS2 = 4;
    public static final int indexLowerS3 = 22;
    public static final int indexLowerS4 = 13;
    public static final int indexT0Lower = 15;
    public static final int indexLowerT2 = 5;
    public static final int indexLowerT3 = 23;
    public static final int indexLowerT4 = 14;
    public static final int indexU0Lower = 16;
    public static final int indexLowerU2 = 6;
    public static final int indexLowerU3 = 24;
    public static final int indexLowerU4 = 15;
    public static final int indexLowerU5 = 1;
    public static final int indexV0Lower = 17;
    public static final int indexLowerV2 = 7;
    public static final int indexLowerV3 = 25;
    /**
     * indexLowerV4 = 21 breaks the step of one after indexLowerU4 = 15. There is no indexLowerW4,
     * and the series restarts at 0 with indexLowerX4.
     */
    public static final int indexLowerV4 = 21;
    public static final int indexLowerV5 = 2;
    public static final int indexW0Lower = 18;
    /**
     * indexLowerW1 = 0 restarts the lowercase suffix-1 run, which had climbed from indexLowerA1 =
     * 12 to indexLowerQ1 = 28; the new run continues to indexLowerZ1 = 3.
     */
    public static final int indexLowerW1 = 0;
    public static final int indexLowerW2 = 8;
    public static final int indexLowerW3 = 26;
    public static final int indexLowerW5 = 3;
    public static final int indexLowerX = 0;
    public static final int indexX0Lower = 19;
    public static final int indexLowerX1 = 1;
    public static final int indexLowerX2 = 9;
    public static final int indexLowerX3 = 27;
    public static final int indexLowerX4 = 0;
    public static final int indexLowerX5 = 4;
    public static final int indexLowerY = 1;
    public static final int indexY0Lower = 20;
    public static final int indexLowerY1 = 2;
    public static final int indexLowerY2 = 10;
    public static final int indexLowerY3 = 28;
    public static final int indexLowerY4 = 1;
    public static final int indexLowerY5 = 5;
    public static final int indexLowerZ = 2;
    public static final int indexZ0Lower = 21;
    public static final int indexLowerZ1 = 3;
    public static final int indexLowerZ2 = 11;
    public static final int indexLowerZ4 = 2;
    public static final int indexLowerZ5 = 6;
    /**
     * Sorted order lets Arrays.binarySearch locate an element and return its single position, and
     * an edit that breaks the order makes such searches unreliable. Any value below 2130968576
     * sits before the larger ones. final fixes only the field's reference, so these arrays are to
     * be treated as read-only: an element write would be seen by every reader. A subscript must
     * stay below the length; this array has 29 elements, so 22 is in range but 44 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableIdsA = {2130968652, 2130968659, 2130968660, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968946, 2130969013, 2130969014, 2130969090, 2130969274, 2130969281, 2130969287, 2130969288, 2130969292, 2130969305, 2130969326, 2130969464, 2130969606, 2130969656, 2130969663, 2130969664, 2130969874, 2130969878, 2130970014, 2130970028};
    /**
     * With one element, only subscript 0 is in range. Its single value is also the first element
     * of styleableIdsU1.
     */
    public static final int[] styleableIdsB = {16842931};
    /**
     * The sole value also appears in styleableIdsV, styleableIdsZ3, styleableIdsT5 and
     * styleableIdsW4.
     */
    public static final int[] styleableIdsC = {16843071};
    /**
     * Length is 0, so any subscript throws ArrayIndexOutOfBoundsException and a loop over it runs
     * zero times. Arrays.binarySearch returns -1 for every key.
     */
    public static final int[] styleableIdsD = {};
    /**
     * All six elements also appear in styleableIdsA except 2130968822.
     */
    public static final int[] styleableIdsE = {2130968652, 2130968659, 2130968822, 2130969274, 2130969878, 2130970028};
    public static final int[] styleableIdsF = {2130969141, 2130969311};
    public static final int[] styleableIdsG = {16842994, 2130968721, 2130968722, 2130969437, 2130969438, 2130969602, 2130969788, 2130969791};
    public static final int[] styleableIdsH = {16843033, 2130969849, 2130970012, 2130970013};
    /**
     * The first element equals the sole element of styleableIdsM5 and the first element of
     * styleableIdsD4. The values 2130969235, 2130969244, 2130969939 and 2130969988 recur in
     * styleableIdsE4.
     */
    public static final int[] styleableIdsI = {16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130969071, 2130969072, 2130969073, 2130969074, 2130969076, 2130969077, 2130969078, 2130969079, 2130969094, 2130969204, 2130969235, 2130969244, 2130969353, 2130969428, 2130969939, 2130969988};
    /**
     * This is the longest array in the class. Only its first two elements are below 2130968576, so
     * every entry from position 2 onward is 2130968576 or more.
     */
    public static final int[] styleableIdsJ = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968645, 2130968688, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968724, 2130968725, 2130968766, 2130968775, 2130968835, 2130968836, 2130968837, 2130968839, 2130968840, 2130968841, 2130968842, 2130968859, 2130968861, 2130968872, 2130968901, 2130969010, 2130969011, 2130969012, 2130969016, 2130969021, 2130969083, 2130969084, 2130969087, 2130969088, 2130969089, 2130969287, 2130969303, 2130969433, 2130969434, 2130969435, 2130969436, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969634, 2130969635, 2130969636, 2130969655, 2130969657, 2130969675, 2130969678, 2130969679, 2130969680, 2130969767, 2130969768, 2130969769, 2130969770, 2130969824, 2130969825, 2130969905, 2130969962, 2130969964, 2130969965, 2130969966, 2130969968, 2130969969, 2130969970, 2130969971, 2130969977, 2130969978, 2130970030, 2130970031, 2130970033, 2130970034, 2130970108, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132};
    /**
     * All eight elements are below 2130968576, and the last two make up the whole of
     * styleableIdsN1.
     */
    public static final int[] styleableIdsK = {16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437};
    public static final int[] styleableIdsT = {16842997, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713};
    public static final int[] styleableIdsU = {2130968617};
    public static final int[] styleableIdsV = {16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968739, 2130968740, 2130968741, 2130968892, 2130968893, 2130968895, 2130968896, 2130968898};
    public static final int[] styleableIdsW = {2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750};
    /**
     * Opens with seventeen consecutive values, 2130968920 to 2130968936. It then ends with the
     * same three values that close styleableIdsV1.
     */
    public static final int[] styleableIdsUpperF = {2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130969667, 2130969668, 2130969670};
    public static final int[] styleableIdsA0 = {16843015, 2130968719, 2130968726, 2130968727};
    /**
     * Its upper run, 2130969037 to 2130969064, has gaps at 2130969043 to 2130969048, 2130969057
     * and 2130969062. The first seven of these gap values are exactly styleableIdsC0, so the two
     * arrays share no element.
     */
    public static final int[] styleableIdsB0 = {16842965, 16842966, 16842967, 16842968, 16842969, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059, 2130969060, 2130969061, 2130969063, 2130969064};
    public static final int[] styleableIdsC0 = {2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969057};
    /**
     * The gaps in its run from 2130968972 to 2130969009 (2130968979, 2130968986, 2130968987,
     * 2130968992, 2130968993 and 2130969007) are exactly the six elements of styleableIdsN2Upper.
     * The two arrays are therefore disjoint, and together they cover that range without a hole.
     */
    public static final int[] styleableIdsD0 = {16842996, 16842997, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968988, 2130968989, 2130968990, 2130968991, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969008, 2130969009};
    public static final int[] styleableIdsM0 = {2130968641, 2130968642, 2130968669, 2130968834, 2130969075, 2130969255, 2130969823, 2130969995};
    /**
     * Twenty-nine consecutive values, 2130969112 through 2130969140.
     */
    public static final int[] styleableIdsN0 = {2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140};
    /**
     * Besides scattered single values, it holds the unbroken run 2130969164 to 2130969194,
     * thirty-one elements long.
     */
    public static final int[] styleableIdsR1 = {16842766, 2130968661, 2130968662, 2130968684, 2130969090, 2130969104, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969280, 2130969291, 2130969524, 2130969662, 2130969721, 2130969775, 2130969778, 2130969785, 2130970101};
    /**
     * Fifteen consecutive values, 2130969449 to 2130969463.
     */
    public static final int[] styleableIdsS1 = {2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463};
    public static final int[] styleableIdsT1 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969014, 2130969019, 2130969528, 2130969784};
    public static final int[] styleableIdsU1 = {16842931, 16842996, 16842997, 16843137};
    /**
     * Fourteen consecutive values, 2130969466 to 2130969479, followed by 2130969667, 2130969668
     * and 2130969670.
     */
    public static final int[] styleableIdsV1 = {2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969667, 2130969668, 2130969670};
    public static final int[] styleableIdsN1 = {16843436, 16843437};
    public static final int[] styleableIdsQ1 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Every element of styleableIdsQ1 except 16843232 also appears here.
     */
    public static final int[] styleableIdsR1Upper = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968619, 2130968885, 2130969298, 2130969299, 2130969615, 2130969782, 2130970036};
    public static final int[] styleableIdsS1Upper = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969661, 2130969868};
    public static final int[] styleableIdsT1Upper = {2130969609, 2130969610};
    public static final int[] styleableIdsU1Upper = {16843126, 16843465, 2130969622};
    public static final int[] styleableIdsW1 = {2130969857};
    /**
     * Six consecutive values, 2130969665 to 2130969670. styleableIdsUpperF and styleableIdsV1 each
     * hold only 2130969667, 2130969668 and 2130969670 from this run.
     */
    public static final int[] styleableIdsX1 = {2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670};
    /**
     * Seven consecutive values, 2130969681 to 2130969687.
     */
    public static final int[] styleableIdsE2 = {2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687};
    public static final int[] styleableIdsM2 = {16842948, 16842987, 16842993, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969361, 2130969719, 2130969822, 2130969850};
    /**
     * Twenty-one values spanning 2130969688 to 2130969710. The two values missing from that span,
     * 2130969696 and 2130969707, are exactly styleableIdsJ2, so the pair is disjoint and together
     * covers the full span.
     */
    public static final int[] styleableIdsN2 = {2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969708, 2130969709, 2130969710};
    public static final int[] styleableIdsJ2 = {2130969696, 2130969707};
    public static final int[] styleableIdsM2Upper = {16842970, 16843039, 16843296, 16843364, 2130968815, 2130968878, 2130968967, 2130969258, 2130969300, 2130969358, 2130969671, 2130969672, 2130969765, 2130969766, 2130969873, 2130969882, 2130970110};
    public static final int[] styleableIdsN2Upper = {2130968979, 2130968986, 2130968987, 2130968992, 2130968993, 2130969007};
    /**
     * Contains the unbroken run 2130969795 to 2130969816, between its smaller leading values and
     * its scattered tail.
     */
    public static final int[] styleableIdsU2 = {16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969271, 2130969272, 2130969350, 2130969351, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970004, 2130970005, 2130970006, 2130970010, 2130970074, 2130970075, 2130970076, 2130970078};
    /**
     * Twenty-nine consecutive values, 2130969725 to 2130969753.
     */
    public static final int[] styleableIdsV2 = {2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753};
    /**
     * Seven values below 2130968576 come first, then 2130969656 and the unbroken run 2130969827 to
     * 2130969847.
     */
    public static final int[] styleableIdsZ3 = {16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969656, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847};
    public static final int[] styleableIdsB4 = {16842927, 16843014, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890};
    public static final int[] styleableIdsC4 = {16843044, 16843045, 16843074, 2130969787, 2130969826, 2130969903, 2130969904, 2130969906, 2130970001, 2130970002, 2130970003, 2130970073, 2130970080, 2130970081};
    public static final int[] styleableIdsD4 = {16842804, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072};
    /**
     * Opens with the seven consecutive values 16842901 to 16842907, the same seven that open
     * styleableIdsW4. Like that array, it ends with 2130970091.
     */
    public static final int[] styleableIdsE4 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969235, 2130969244, 2130969939, 2130969988, 2130970091};
    /**
     * Of its 45 elements, only the last is 2130968576 or above; the other 44 are smaller.
     */
    public static final int[] styleableIdsW4 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130970091};
    public static final int[] styleableIdsM5 = {16842804};
    public static final int[] styleableIdsO5 = {2130970104};
    /**
     * Sixteen values between 2130970043 and 2130970064. The six other values in that range are
     * styleableIdsR5, so the two arrays are disjoint and together hold all twenty-two.
     */
    public static final int[] styleableIdsQ5 = {2130970043, 2130970045, 2130970046, 2130970047, 2130970049, 2130970050, 2130970052, 2130970053, 2130970054, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970064};
    /**
     * Holds exactly the values from 2130970043 to 2130970064 that styleableIdsQ5 lacks.
     */
    public static final int[] styleableIdsR5 = {2130970044, 2130970048, 2130970051, 2130970055, 2130970062, 2130970063};
    /**
     * Shares with styleableIdsA the run 2130968886 to 2130968891, along with 2130969464,
     * 2130969656, 2130969874 and 2130970014.
     */
    public static final int[] styleableIdsS5 = {16842927, 16843072, 2130968720, 2130968823, 2130968824, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130969464, 2130969465, 2130969521, 2130969529, 2130969603, 2130969604, 2130969656, 2130969874, 2130969876, 2130969877, 2130970014, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970026, 2130970027};
    /**
     * Twenty-eight values below 2130968576 followed by three above, thirty-one in all.
     */
    public static final int[] styleableIdsT5 = {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969626, 2130969629, 2130969993};
    /**
     * Its two larger values, 2130968661 and 2130968662, also follow the first element in
     * styleableIdsR1.
     */
    public static final int[] styleableIdsU5 = {16842964, 2130968661, 2130968662};
    /**
     * The value 16842994 also opens styleableIdsG.
     */
    public static final int[] styleableIdsV5 = {16842960, 16842994, 16842995};
    /**
     * Thirteen values, all between 2130969037 and 2130969065. Eleven also appear in
     * styleableIdsB0, while 2130969062 and 2130969065 are values that B0 lacks.
     */
    public static final int[] styleableIdsW5 = {2130969037, 2130969042, 2130969049, 2130969053, 2130969054, 2130969055, 2130969058, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065};
}
