/*
 * Holds int values for other code to read statically, in two unrelated sets, and has no methods.
 * The first set is literal ints named by letter, each beginning 0x7f09; they are plain numbers, so
 * changes to R leave them as they are. The second set is final fields that each copy one R value.
 * Despite the class name, all of those read R.id except marketType, which reads R.string.
 */
package app.res;

import com.bridevan.score.R;

public abstract class StringRes {
    /**
     * Each letter X gets one block in a fixed order: stringX, stringUpperX, stringUpperX0 upward,
     * then stringX0 to stringX6. Letters A to K run stringUpperX0 to stringUpperX6, sixteen fields
     * each. Letters L to Z stop at stringUpperX5, fifteen fields each, so there are 11 times 16
     * plus 15 times 15, or 401 literals. Within the A block, stringA is 0x7f09000b and stringA6 is
     * 0x7f090396, so fields declared side by side can be far apart in value.
     */
    public static int stringA = 0x7f09000b;

    /**
     * Sorted by value, the literals form sixteen bands that cut across the letter blocks: all
     * stringX, then all stringUpperX, then stringX0, stringUpperX0, stringX1 and so on, ending
     * with stringUpperX6. Each band rises from A and ends below the next band's start.
     * stringUpperA 0x7f09008b is exactly one above stringZ 0x7f09008a, the top of the first band.
     * So the value just above stringA is stringB 0x7f09000c, not the stringUpperA declared next to
     * it.
     */
    public static int stringUpperA = 0x7f09008b;

    public static int stringUpperA0 = 0x7f0900f2;

    public static int stringUpperA1 = 0x7f09018f;

    public static int stringUpperA2 = 0x7f09021d;

    public static int stringUpperA3 = 0x7f09028d;

    public static int stringUpperA4 = 0x7f0902f3;

    public static int stringUpperA5 = 0x7f09036a;

    public static int stringUpperA6 = 0x7f0903cd;

    /**
     * stringA0 0x7f0900b9 opens the stringX0 band, one above stringUpperZ 0x7f0900b8, and the band
     * climbs to stringZ0 0x7f0900f1. Every band rises strictly and none overlaps another, so no
     * two literals in this class share a value. To add a literal without a clash, compare it with
     * the whole band its name belongs to, not with the fields declared beside it.
     */
    public static int stringA0 = 0x7f0900b9;

    public static int stringA1 = 0x7f09016a;

    public static int stringA2 = 0x7f0901bc;

    public static int stringA3 = 0x7f090266;

    public static int stringA4 = 0x7f0902b2;

    public static int stringA5 = 0x7f090336;

    public static int stringA6 = 0x7f090396;

    /**
     * Fields in the same position in neighbouring letters are not a fixed step apart. From A to B
     * the step is 1 for stringB 0x7f09000c, stringUpperB 0x7f09008c and stringUpperB0 0x7f0900f3.
     * It is 4 for stringUpperB5 (0x7f09036e minus 0x7f09036a) and 2 for stringB2 (0x7f0901be minus
     * 0x7f0901bc), so no field's value can be worked out from another's.
     */
    public static int stringB = 0x7f09000c;

    public static int stringUpperB = 0x7f09008c;

    public static int stringUpperB0 = 0x7f0900f3;

    public static int stringUpperB1 = 0x7f090190;

    public static int stringUpperB2 = 0x7f09021e;

    public static int stringUpperB3 = 0x7f09028e;

    public static int stringUpperB4 = 0x7f0902f4;

    public static int stringUpperB5 = 0x7f09036e;

    public static int stringUpperB6 = 0x7f0903ce;

    public static int stringB0 = 0x7f0900ba;

    public static int stringB1 = 0x7f09016b;

    public static int stringB2 = 0x7f0901be;

    public static int stringB3 = 0x7f090268;

    public static int stringB4 = 0x7f0902b3;

    public static int stringB5 = 0x7f090337;

    public static int stringB6 = 0x7f090397;

    /**
     * The literal fields are public static but not final, so the compiler does not fold them into
     * other classes as constants. Each read loads the field at run time, any assignment to a field
     * changes what later readers see, and none can be a case label in a switch. stringC 0x7f090016
     * is ten above stringB 0x7f09000c, one of the wider steps in the first band.
     */
    public static int stringC = 0x7f090016;

    public static int stringUpperC = 0x7f09008d;

    public static int stringUpperC0 = 0x7f0900f8;

    public static int stringUpperC1 = 0x7f090191;

    public static int stringUpperC2 = 0x7f09021f;

    public static int stringUpperC3 = 0x7f090291;

    public static int stringUpperC4 = 0x7f0902f5;

    public static int stringUpperC5 = 0x7f09036f;

    public static int stringUpperC6 = 0x7f0903d1;

    public static int stringC0 = 0x7f0900bd;

    public static int stringC1 = 0x7f09016c;

    public static int stringC2 = 0x7f0901c2;

    public static int stringC3 = 0x7f09026c;

    public static int stringC4 = 0x7f0902b5;

    public static int stringC5 = 0x7f090338;

    public static int stringC6 = 0x7f0903a3;

    public static int stringD = 0x7f09003a;

    public static int stringUpperD = 0x7f090092;

    public static int stringUpperD0 = 0x7f0900fe;

    public static int stringUpperD1 = 0x7f090193;

    public static int stringUpperD2 = 0x7f090220;

    public static int stringUpperD3 = 0x7f090292;

    public static int stringUpperD4 = 0x7f0902f6;

    public static int stringUpperD5 = 0x7f090376;

    public static int stringUpperD6 = 0x7f0903d2;

    public static int stringD0 = 0x7f0900c4;

    public static int stringD1 = 0x7f09016d;

    public static int stringD2 = 0x7f0901c3;

    public static int stringD3 = 0x7f09026d;

    public static int stringD4 = 0x7f0902b6;

    public static int stringD5 = 0x7f090339;

    public static int stringD6 = 0x7f0903a4;

    public static int stringE = 0x7f09003b;

    public static int stringUpperE = 0x7f090093;

    public static int stringUpperE0 = 0x7f090101;

    public static int stringUpperE1 = 0x7f090194;

    public static int stringUpperE2 = 0x7f090228;

    public static int stringUpperE3 = 0x7f090294;

    public static int stringUpperE4 = 0x7f0902f7;

    public static int stringUpperE5 = 0x7f090378;

    public static int stringUpperE6 = 0x7f0903d3;

    public static int stringE0 = 0x7f0900cb;

    public static int stringE1 = 0x7f09016e;

    public static int stringE2 = 0x7f0901c4;

    public static int stringE3 = 0x7f09026e;

    public static int stringE4 = 0x7f0902b7;

    public static int stringE5 = 0x7f09033a;

    public static int stringE6 = 0x7f0903a5;

    public static int stringF = 0x7f090051;

    public static int stringUpperF = 0x7f090095;

    public static int stringUpperF0 = 0x7f090102;

    public static int stringUpperF1 = 0x7f090195;

    public static int stringUpperF2 = 0x7f09022e;

    public static int stringUpperF3 = 0x7f090295;

    public static int stringUpperF4 = 0x7f0902f8;

    public static int stringUpperF5 = 0x7f090379;

    public static int stringUpperF6 = 0x7f0903d4;

    public static int stringF0 = 0x7f0900cc;

    public static int stringF1 = 0x7f09016f;

    public static int stringF2 = 0x7f0901c5;

    public static int stringF3 = 0x7f090271;

    public static int stringF4 = 0x7f0902b9;

    public static int stringF5 = 0x7f09033b;

    public static int stringF6 = 0x7f0903a6;

    public static int stringG = 0x7f090056;

    public static int stringUpperG = 0x7f090096;

    public static int stringUpperG0 = 0x7f090103;

    public static int stringUpperG1 = 0x7f09019e;

    public static int stringUpperG2 = 0x7f090236;

    public static int stringUpperG3 = 0x7f090296;

    public static int stringUpperG4 = 0x7f0902f9;

    public static int stringUpperG5 = 0x7f09037a;

    /**
     * Only letters A to K reach stringUpperX6. Those eleven values, stringUpperA6 0x7f0903cd
     * through stringUpperK6 0x7f0903d9, form the top band. stringUpperG6 0x7f0903d5 lies inside
     * it, so the largest literal in the class is stringUpperK6, not any field from the later
     * letters.
     */
    public static int stringUpperG6 = 0x7f0903d5;

    public static int stringG0 = 0x7f0900cd;

    public static int stringG1 = 0x7f090170;

    public static int stringG2 = 0x7f0901c6;

    public static int stringG3 = 0x7f090273;

    public static int stringG4 = 0x7f0902ba;

    public static int stringG5 = 0x7f090349;

    public static int stringG6 = 0x7f0903ae;

    public static int stringH = 0x7f090057;

    public static int stringUpperH = 0x7f090097;

    public static int stringUpperH0 = 0x7f090104;

    public static int stringUpperH1 = 0x7f09019f;

    public static int stringUpperH2 = 0x7f090237;

    public static int stringUpperH3 = 0x7f090298;

    public static int stringUpperH4 = 0x7f0902fc;

    public static int stringUpperH5 = 0x7f09037b;

    public static int stringUpperH6 = 0x7f0903d6;

    public static int stringH0 = 0x7f0900ce;

    public static int stringH1 = 0x7f090171;

    public static int stringH2 = 0x7f0901c7;

    public static int stringH3 = 0x7f090275;

    public static int stringH4 = 0x7f0902bc;

    public static int stringH5 = 0x7f09034a;

    public static int stringH6 = 0x7f0903af;

    public static int stringI = 0x7f090058;

    public static int stringUpperI = 0x7f090098;

    public static int stringUpperI0 = 0x7f09010c;

    public static int stringUpperI1 = 0x7f0901a4;

    public static int stringUpperI2 = 0x7f090239;

    public static int stringUpperI3 = 0x7f090299;

    public static int stringUpperI4 = 0x7f090300;

    public static int stringUpperI5 = 0x7f09037c;

    public static int stringUpperI6 = 0x7f0903d7;

    public static int stringI0 = 0x7f0900cf;

    public static int stringI1 = 0x7f090173;

    public static int stringI2 = 0x7f0901c8;

    public static int stringI3 = 0x7f090276;

    public static int stringI4 = 0x7f0902bd;

    public static int stringI5 = 0x7f09034b;

    public static int stringI6 = 0x7f0903b0;

    public static int stringJ = 0x7f09005e;

    public static int stringUpperJ = 0x7f090099;

    public static int stringUpperJ0 = 0x7f09010d;

    public static int stringUpperJ1 = 0x7f0901a5;

    public static int stringUpperJ2 = 0x7f09023a;

    public static int stringUpperJ3 = 0x7f09029b;

    public static int stringUpperJ4 = 0x7f090302;

    public static int stringUpperJ5 = 0x7f09037d;

    public static int stringUpperJ6 = 0x7f0903d8;

    public static int stringJ0 = 0x7f0900d0;

    public static int stringJ1 = 0x7f090178;

    public static int stringJ2 = 0x7f0901c9;

    public static int stringJ3 = 0x7f090279;

    public static int stringJ4 = 0x7f0902bf;

    public static int stringJ5 = 0x7f09034c;

    public static int stringJ6 = 0x7f0903b1;

    public static int stringK = 0x7f09005f;

    public static int stringUpperK = 0x7f09009a;

    public static int stringUpperK0 = 0x7f090115;

    public static int stringUpperK1 = 0x7f0901a7;

    public static int stringUpperK2 = 0x7f09023b;

    public static int stringUpperK3 = 0x7f09029c;

    public static int stringUpperK4 = 0x7f090303;

    public static int stringUpperK5 = 0x7f09037f;

    public static int stringUpperK6 = 0x7f0903d9;

    public static int stringK0 = 0x7f0900d1;

    public static int stringK1 = 0x7f090179;

    public static int stringK2 = 0x7f0901ca;

    public static int stringK3 = 0x7f09027c;

    public static int stringK4 = 0x7f0902c0;

    public static int stringK5 = 0x7f09034d;

    public static int stringK6 = 0x7f0903b2;

    public static int stringL = 0x7f090061;

    public static int stringUpperL = 0x7f09009b;

    public static int stringUpperL0 = 0x7f090116;

    public static int stringUpperL1 = 0x7f0901a8;

    public static int stringUpperL2 = 0x7f09024d;

    public static int stringUpperL3 = 0x7f09029d;

    public static int stringUpperL4 = 0x7f090305;

    public static int stringUpperL5 = 0x7f090380;

    /**
     * The L block goes from stringUpperL5 0x7f090380 straight to stringL0, because letters from L
     * onward have no stringUpperX6. Their stringX0 to stringX6 run is unchanged, so stringL0
     * 0x7f0900d2 still sits in the stringX0 band, between stringK0 0x7f0900d1 and stringM0
     * 0x7f0900d3.
     */
    public static int stringL0 = 0x7f0900d2;

    public static int stringL1 = 0x7f09017c;

    public static int stringL2 = 0x7f0901cc;

    public static int stringL3 = 0x7f09027d;

    public static int stringL4 = 0x7f0902c8;

    public static int stringL5 = 0x7f09034e;

    public static int stringL6 = 0x7f0903b3;

    public static int stringM = 0x7f090062;

    public static int stringUpperM = 0x7f09009c;

    public static int stringUpperM0 = 0x7f090125;

    public static int stringUpperM1 = 0x7f0901a9;

    public static int stringUpperM2 = 0x7f09024e;

    public static int stringUpperM3 = 0x7f09029e;

    public static int stringUpperM4 = 0x7f090306;

    public static int stringUpperM5 = 0x7f090383;

    public static int stringM0 = 0x7f0900d3;

    public static int stringM1 = 0x7f09017e;

    public static int stringM2 = 0x7f0901cd;

    public static int stringM3 = 0x7f09027e;

    public static int stringM4 = 0x7f0902c9;

    public static int stringM5 = 0x7f09034f;

    public static int stringM6 = 0x7f0903b4;

    public static int stringN = 0x7f09006d;

    public static int stringUpperN = 0x7f09009d;

    public static int stringUpperN0 = 0x7f090126;

    public static int stringUpperN1 = 0x7f0901ab;

    public static int stringUpperN2 = 0x7f09024f;

    public static int stringUpperN3 = 0x7f0902a0;

    public static int stringUpperN4 = 0x7f090310;

    public static int stringUpperN5 = 0x7f090384;

    public static int stringN0 = 0x7f0900d6;

    public static int stringN1 = 0x7f090182;

    public static int stringN2 = 0x7f0901d1;

    public static int stringN3 = 0x7f09027f;

    public static int stringN4 = 0x7f0902ca;

    public static int stringN5 = 0x7f090350;

    public static int stringN6 = 0x7f0903b5;

    public static int stringO = 0x7f090070;

    public static int stringUpperO = 0x7f09009e;

    public static int stringUpperO0 = 0x7f09012a;

    public static int stringUpperO1 = 0x7f0901ac;

    public static int stringUpperO2 = 0x7f090250;

    public static int stringUpperO3 = 0x7f0902a3;

    public static int stringUpperO4 = 0x7f090311;

    public static int stringUpperO5 = 0x7f090386;

    public static int stringO0 = 0x7f0900d7;

    public static int stringO1 = 0x7f090183;

    public static int stringO2 = 0x7f0901d2;

    public static int stringO3 = 0x7f090280;

    public static int stringO4 = 0x7f0902cb;

    public static int stringO5 = 0x7f090351;

    public static int stringO6 = 0x7f0903b6;

    public static int stringP = 0x7f090071;

    public static int stringUpperP = 0x7f09009f;

    public static int stringUpperP0 = 0x7f090132;

    public static int stringUpperP1 = 0x7f0901ad;

    public static int stringUpperP2 = 0x7f090251;

    public static int stringUpperP3 = 0x7f0902a4;

    public static int stringUpperP4 = 0x7f090312;

    public static int stringUpperP5 = 0x7f090387;

    public static int stringP0 = 0x7f0900d9;

    public static int stringP1 = 0x7f090184;

    public static int stringP2 = 0x7f0901d9;

    public static int stringP3 = 0x7f090281;

    public static int stringP4 = 0x7f0902d0;

    public static int stringP5 = 0x7f090352;

    public static int stringP6 = 0x7f0903b7;

    public static int stringQ = 0x7f090072;

    public static int stringUpperQ = 0x7f0900a0;

    public static int stringUpperQ0 = 0x7f090136;

    public static int stringUpperQ1 = 0x7f0901ae;

    public static int stringUpperQ2 = 0x7f090252;

    public static int stringUpperQ3 = 0x7f0902a5;

    public static int stringUpperQ4 = 0x7f090313;

    public static int stringUpperQ5 = 0x7f090388;

    public static int stringQ0 = 0x7f0900dc;

    public static int stringQ1 = 0x7f090185;

    public static int stringQ2 = 0x7f0901da;

    public static int stringQ3 = 0x7f090283;

    public static int stringQ4 = 0x7f0902d7;

    public static int stringQ5 = 0x7f09035f;

    public static int stringQ6 = 0x7f0903b8;

    public static int stringR = 0x7f090073;

    public static int stringUpperR = 0x7f0900a1;

    public static int stringUpperR0 = 0x7f090138;

    public static int stringUpperR1 = 0x7f0901af;

    public static int stringUpperR2 = 0x7f090253;

    public static int stringUpperR3 = 0x7f0902a6;

    /**
     * stringUpperR4 0x7f090323 is sixteen above stringUpperQ4 0x7f090313, the widest step in the
     * stringUpperX4 band. The stringX5 band only starts at 0x7f090336, so no literal in this class
     * uses any value from 0x7f090314 to 0x7f090322.
     */
    public static int stringUpperR4 = 0x7f090323;

    public static int stringUpperR5 = 0x7f090389;

    public static int stringR0 = 0x7f0900dd;

    public static int stringR1 = 0x7f090186;

    public static int stringR2 = 0x7f0901db;

    public static int stringR3 = 0x7f090284;

    public static int stringR4 = 0x7f0902d8;

    public static int stringR5 = 0x7f090361;

    public static int stringR6 = 0x7f0903b9;

    public static int stringS = 0x7f090075;

    public static int stringUpperS = 0x7f0900a2;

    public static int stringUpperS0 = 0x7f09014b;

    public static int stringUpperS1 = 0x7f0901b3;

    public static int stringUpperS2 = 0x7f090256;

    public static int stringUpperS3 = 0x7f0902a7;

    public static int stringUpperS4 = 0x7f090328;

    public static int stringUpperS5 = 0x7f09038a;

    public static int stringS0 = 0x7f0900e1;

    /**
     * stringS1 0x7f090187 lies in the run from stringO1 0x7f090183 to stringZ1 0x7f09018e, where
     * each letter is exactly one above the one before. stringA1 to stringH1 run the same way from
     * 0x7f09016a, while the letters between them skip values. stringUpperA1 0x7f09018f then
     * follows directly after stringZ1.
     */
    public static int stringS1 = 0x7f090187;

    public static int stringS2 = 0x7f0901dc;

    public static int stringS3 = 0x7f090285;

    /**
     * stringS4 0x7f0902ea is eighteen above stringR4 0x7f0902d8, the widest step in the stringX4
     * band, whose values from S4 to Z4 then rise by one to 0x7f0902f1.
     */
    public static int stringS4 = 0x7f0902ea;

    public static int stringS5 = 0x7f090362;

    public static int stringS6 = 0x7f0903ba;

    public static int stringT = 0x7f090076;

    public static int stringUpperT = 0x7f0900a3;

    public static int stringUpperT0 = 0x7f09014c;

    public static int stringUpperT1 = 0x7f0901b4;

    public static int stringUpperT2 = 0x7f090257;

    public static int stringUpperT3 = 0x7f0902a8;

    public static int stringUpperT4 = 0x7f090329;

    public static int stringUpperT5 = 0x7f09038b;

    public static int stringT0 = 0x7f0900e3;

    public static int stringT1 = 0x7f090188;

    public static int stringT2 = 0x7f0901dd;

    public static int stringT3 = 0x7f090286;

    public static int stringT4 = 0x7f0902eb;

    public static int stringT5 = 0x7f090363;

    public static int stringT6 = 0x7f0903bc;

    public static int stringU = 0x7f090077;

    public static int stringUpperU = 0x7f0900a4;

    public static int stringUpperU0 = 0x7f090154;

    public static int stringUpperU1 = 0x7f0901b5;

    public static int stringUpperU2 = 0x7f090258;

    public static int stringUpperU3 = 0x7f0902a9;

    public static int stringUpperU4 = 0x7f09032a;

    public static int stringUpperU5 = 0x7f09038c;

    public static int stringU0 = 0x7f0900e4;

    public static int stringU1 = 0x7f090189;

    public static int stringU2 = 0x7f0901de;

    public static int stringU3 = 0x7f090287;

    public static int stringU4 = 0x7f0902ec;

    public static int stringU5 = 0x7f090364;

    public static int stringU6 = 0x7f0903bd;

    public static int stringV = 0x7f090078;

    public static int stringUpperV = 0x7f0900a5;

    public static int stringUpperV0 = 0x7f090158;

    public static int stringUpperV1 = 0x7f0901b6;

    public static int stringUpperV2 = 0x7f090259;

    public static int stringUpperV3 = 0x7f0902aa;

    public static int stringUpperV4 = 0x7f09032f;

    public static int stringUpperV5 = 0x7f09038d;

    public static int stringV0 = 0x7f0900e9;

    public static int stringV1 = 0x7f09018a;

    public static int stringV2 = 0x7f0901e0;

    public static int stringV3 = 0x7f090288;

    public static int stringV4 = 0x7f0902ed;

    public static int stringV5 = 0x7f090365;

    public static int stringV6 = 0x7f0903c0;

    public static int stringW = 0x7f090079;

    public static int stringUpperW = 0x7f0900a8;

    public static int stringUpperW0 = 0x7f09015c;

    public static int stringUpperW1 = 0x7f0901b8;

    public static int stringUpperW2 = 0x7f09025a;

    public static int stringUpperW3 = 0x7f0902ac;

    public static int stringUpperW4 = 0x7f090331;

    public static int stringUpperW5 = 0x7f090391;

    public static int stringW0 = 0x7f0900eb;

    public static int stringW1 = 0x7f09018b;

    public static int stringW2 = 0x7f0901e2;

    public static int stringW3 = 0x7f090289;

    public static int stringW4 = 0x7f0902ee;

    public static int stringW5 = 0x7f090366;

    public static int stringW6 = 0x7f0903c1;

    public static int stringX = 0x7f090084;

    public static int stringUpperX = 0x7f0900a9;

    public static int stringUpperX0 = 0x7f090164;

    public static int stringUpperX1 = 0x7f0901b9;

    public static int stringUpperX2 = 0x7f09025b;

    public static int stringUpperX3 = 0x7f0902ae;

    public static int stringUpperX4 = 0x7f090332;

    public static int stringUpperX5 = 0x7f090392;

    public static int stringX0 = 0x7f0900ef;

    public static int stringX1 = 0x7f09018c;

    public static int stringX2 = 0x7f0901e3;

    public static int stringX3 = 0x7f09028a;

    public static int stringX4 = 0x7f0902ef;

    public static int stringX5 = 0x7f090367;

    public static int stringX6 = 0x7f0903c2;

    public static int stringY = 0x7f090086;

    /**
     * stringUpperY 0x7f0900b7 is fourteen above stringUpperX 0x7f0900a9. That is the widest step
     * in the stringUpperX band, which otherwise moves by one to five.
     */
    public static int stringUpperY = 0x7f0900b7;

    public static int stringUpperY0 = 0x7f090165;

    public static int stringUpperY1 = 0x7f0901ba;

    public static int stringUpperY2 = 0x7f09025c;

    public static int stringUpperY3 = 0x7f0902af;

    public static int stringUpperY4 = 0x7f090333;

    public static int stringUpperY5 = 0x7f090393;

    public static int stringY0 = 0x7f0900f0;

    public static int stringY1 = 0x7f09018d;

    /**
     * stringY2 0x7f0901fa is twenty-three above stringX2 0x7f0901e3 and thirty-four below stringZ2
     * 0x7f09021c. Those are the two widest steps in the stringX2 band, whose other steps are at
     * most seven.
     */
    public static int stringY2 = 0x7f0901fa;

    public static int stringY3 = 0x7f09028b;

    public static int stringY4 = 0x7f0902f0;

    public static int stringY5 = 0x7f090368;

    public static int stringY6 = 0x7f0903c3;

    /**
     * Every field in the Z block tops its band, since the top band stringUpperX6 stops at K. So
     * each Z value sits just below the first value of the next band: stringZ 0x7f09008a below
     * stringUpperA 0x7f09008b, stringUpperZ2 0x7f090263 below stringA3 0x7f090266, and stringZ4
     * 0x7f0902f1 below stringUpperA4 0x7f0902f3.
     */
    public static int stringZ = 0x7f09008a;

    public static int stringUpperZ = 0x7f0900b8;

    public static int stringUpperZ0 = 0x7f090168;

    public static int stringUpperZ1 = 0x7f0901bb;

    public static int stringUpperZ2 = 0x7f090263;

    public static int stringUpperZ3 = 0x7f0902b1;

    public static int stringUpperZ4 = 0x7f090334;

    public static int stringUpperZ5 = 0x7f090395;

    public static int stringZ0 = 0x7f0900f1;

    public static int stringZ1 = 0x7f09018e;

    public static int stringZ2 = 0x7f09021c;

    public static int stringZ3 = 0x7f09028c;

    public static int stringZ4 = 0x7f0902f1;

    public static int stringZ5 = 0x7f090369;

    /**
     * stringZ6 0x7f0903ca is the last literal declared and tops the stringX6 band, yet
     * stringUpperA6 0x7f0903cd through stringUpperK6 lie above it. The fields that follow have no
     * literal values; each takes whatever its R expression holds.
     */
    public static int stringZ6 = 0x7f0903ca;


    // the resources the code reads through this holder
    public static final int ACTION_BAR = R.id.action_bar;
    /**
     * The named fields run in case-sensitive name order, with upper-case names first, as this
     * group from ACTION_BAR to TOOLBAR shows; TABS comes before TAB_FRAGMENT_CONTAINER because 'S'
     * sorts before '_'. Every upper-case field from here to TOOLBAR reads an R.id name spelled the
     * same way, except FRAGMENT_CONTAINER. ACTION_BAR, just above, also differs: it reads a
     * lower-case name.
     */
    public static final int CARD = R.id.CARD;
    public static final int CARD_BOTTOM = R.id.CARD_BOTTOM;
    public static final int CARD_TOP = R.id.CARD_TOP;
    public static final int CONTAINER = R.id.CONTAINER;
    public static final int CONTENT = R.id.CONTENT;
    public static final int FOOTER = R.id.FOOTER;
    /**
     * FRAGMENT_CONTAINER reads the lower-case R.id.fragment_container, while
     * TAB_FRAGMENT_CONTAINER reads the upper-case R.id.TAB_FRAGMENT_CONTAINER. So a field's
     * spelling here does not tell you the spelling of its R name.
     */
    public static final int FRAGMENT_CONTAINER = R.id.fragment_container;
    public static final int HEADER = R.id.HEADER;
    public static final int HOST_ICON = R.id.HOST_ICON;
    public static final int HOST_PAGER = R.id.HOST_PAGER;
    public static final int HOST_TABS = R.id.HOST_TABS;
    public static final int ICON = R.id.ICON;
    public static final int ICON_FIRST = R.id.ICON_FIRST;
    public static final int ICON_SECOND = R.id.ICON_SECOND;
    public static final int ICON_THIRD = R.id.ICON_THIRD;
    public static final int IMAGE = R.id.IMAGE;
    public static final int LABEL = R.id.LABEL;
    public static final int LIST = R.id.LIST;
    public static final int LIST_PROGRESS = R.id.LIST_PROGRESS;
    public static final int LIST_RECYCLER = R.id.LIST_RECYCLER;
    public static final int LIST_REFRESH = R.id.LIST_REFRESH;
    public static final int OVERLAY = R.id.OVERLAY;
    public static final int PAGER = R.id.PAGER;
    public static final int PROGRESS = R.id.PROGRESS;
    public static final int RECYCLER = R.id.RECYCLER;
    public static final int RECYCLER_REFRESH = R.id.RECYCLER_REFRESH;
    public static final int REFRESH = R.id.REFRESH;
    public static final int REFRESHABLE_RECYCLER = R.id.REFRESHABLE_RECYCLER;
    public static final int SEARCH_INPUT = R.id.SEARCH_INPUT;
    public static final int TABS = R.id.TABS;
    public static final int TAB_FRAGMENT_CONTAINER = R.id.TAB_FRAGMENT_CONTAINER;
    public static final int TAB_PROGRESS = R.id.TAB_PROGRESS;
    public static final int TOOLBAR = R.id.TOOLBAR;
    public static final int aboutItem = R.id.aboutItem;
    /**
     * actionBar and ACTION_BAR both read R.id.action_bar, so they hold the same value. Changing
     * one right-hand side without the other would make them differ.
     */
    public static final int actionBar = R.id.action_bar;
    public static final int actionText = R.id.actionText;
    public static final int arrowImage = R.id.arrowImage;
    public static final int authorText = R.id.authorText;
    public static final int avatarImage = R.id.avatarImage;
    public static final int badgeImage = R.id.badgeImage;
    public static final int barrier = R.id.barrier;
    public static final int bottomInfo = R.id.bottomInfo;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int bottomText = R.id.bottomText;
    public static final int buttonBarrier = R.id.buttonBarrier;
    public static final int buttonGroup = R.id.buttonGroup;
    public static final int buttonLayout = R.id.buttonLayout;
    public static final int buttonRow = R.id.buttonRow;
    public static final int cancelButton = R.id.cancelButton;
    public static final int captionText = R.id.captionText;
    /**
     * card reads R.id.card and CARD reads R.id.CARD. Java names are case-sensitive, so these are
     * separate fields on both sides, as are container and CONTAINER, and icon and ICON.
     */
    public static final int card = R.id.card;
    public static final int cardHeaderGroupDetails = R.id.cardHeaderGroupDetails;
    public static final int cardHeaderImageAvatar = R.id.cardHeaderImageAvatar;
    public static final int cardHeaderListLayout = R.id.cardHeaderListLayout;
    public static final int cardHeaderTextDate = R.id.cardHeaderTextDate;
    public static final int cardHeaderTextFive = R.id.cardHeaderTextFive;
    public static final int cardHeaderTextFour = R.id.cardHeaderTextFour;
    public static final int cardHeaderTextName = R.id.cardHeaderTextName;
    public static final int cardHeaderTextOne = R.id.cardHeaderTextOne;
    public static final int cardHeaderTextThree = R.id.cardHeaderTextThree;
    public static final int cardHeaderTextTwo = R.id.cardHeaderTextTwo;
    public static final int cardText = R.id.cardText;
    public static final int centerText = R.id.centerText;
    /**
     * chartCardChart repeats IdRes.chartCardChart with the same R.id expression, so both classes
     * give the same value.
     */
    public static final int chartCardChart = R.id.chartCardChart;
    public static final int chartCardImageBanner = R.id.chartCardImageBanner;
    public static final int chartCardImageIcon = R.id.chartCardImageIcon;
    public static final int chartCardIncludeLeft = R.id.chartCardIncludeLeft;
    public static final int chartCardIncludeRight = R.id.chartCardIncludeRight;
    public static final int chartCardTextValue = R.id.chartCardTextValue;
    public static final int closeButton = R.id.closeButton;
    public static final int codeInput = R.id.codeInput;
    public static final int container = R.id.container;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentView = R.id.contentView;
    public static final int countText = R.id.countText;
    public static final int coverImage = R.id.coverImage;
    public static final int dateText = R.id.dateText;
    public static final int deleteAccountItem = R.id.deleteAccountItem;
    public static final int detailBarBarrierEnd = R.id.detailBarBarrierEnd;
    public static final int detailBarGroupInfo = R.id.detailBarGroupInfo;
    public static final int detailBarLayoutFooter = R.id.detailBarLayoutFooter;
    public static final int detailBarLayoutRow = R.id.detailBarLayoutRow;
    public static final int detailBarTextFifth = R.id.detailBarTextFifth;
    public static final int detailBarTextFirst = R.id.detailBarTextFirst;
    public static final int detailBarTextFourth = R.id.detailBarTextFourth;
    public static final int detailBarTextSecond = R.id.detailBarTextSecond;
    public static final int detailBarTextSixth = R.id.detailBarTextSixth;
    public static final int detailBarTextThird = R.id.detailBarTextThird;
    public static final int detailText = R.id.detailText;
    public static final int divider = R.id.divider;
    public static final int editGroup = R.id.editGroup;
    public static final int emptyView = R.id.emptyView;
    public static final int extraRow = R.id.extraRow;
    public static final int feedbackItem = R.id.feedbackItem;
    /**
     * firstRadio reads R.id.buyRadio, a name unlike its own, and passwordRadio further down reads
     * R.id.sellRadio. Searching R for either field name finds nothing, so trace them by the
     * right-hand side.
     */
    public static final int firstRadio = R.id.buyRadio;
    public static final int footerText = R.id.footerText;
    public static final int guideline = R.id.guideline;
    public static final int hintText = R.id.hintText;
    public static final int horizontalLayout = R.id.horizontalLayout;
    public static final int icon = R.id.icon;
    public static final int iconImage = R.id.iconImage;
    public static final int imageViewPager = R.id.imageViewPager;
    public static final int infoText = R.id.infoText;
    public static final int inputPanel = R.id.inputPanel;
    public static final int inputText = R.id.inputText;
    public static final int itemTitleText = R.id.itemTitleText;
    public static final int labelEight = R.id.labelEight;
    public static final int labelFive = R.id.labelFive;
    public static final int labelFour = R.id.labelFour;
    public static final int labelNine = R.id.labelNine;
    public static final int labelOne = R.id.labelOne;
    public static final int labelSeven = R.id.labelSeven;
    public static final int labelSix = R.id.labelSix;
    public static final int labelTen = R.id.labelTen;
    public static final int labelThree = R.id.labelThree;
    public static final int labelTwo = R.id.labelTwo;
    public static final int leftInfo = R.id.leftInfo;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int logoutItem = R.id.logoutItem;
    public static final int markdownContent = R.id.markdownContent;
    /**
     * marketType is the only field in this block that reads R.string; all the others read R.id.
     * Check the right-hand side before treating any field here as an id.
     */
    public static final int marketType = R.string.marketType;
    public static final int mediaCover = R.id.mediaCover;
    public static final int mediaImage = R.id.mediaImage;
    public static final int methodGroup = R.id.methodGroup;
    public static final int methodOne = R.id.methodOne;
    public static final int methodOneContainer = R.id.methodOneContainer;
    public static final int methodTwo = R.id.methodTwo;
    public static final int methodTwoContainer = R.id.methodTwoContainer;
    public static final int methodTwoTag = R.id.methodTwoTag;
    public static final int methodTwoTitle = R.id.methodTwoTitle;
    public static final int middleInfo = R.id.middleInfo;
    public static final int middleRow = R.id.middleRow;
    public static final int moreText = R.id.moreText;
    public static final int nameText = R.id.nameText;
    public static final int nickEdit = R.id.nickEdit;
    public static final int noteText = R.id.noteText;
    public static final int notificationItem = R.id.notificationItem;
    public static final int notificationStatus = R.id.notificationStatus;
    public static final int optionLabelOne = R.id.optionLabelOne;
    public static final int optionLayoutOne = R.id.optionLayoutOne;
    public static final int optionLayoutThree = R.id.optionLayoutThree;
    public static final int optionLayoutTwo = R.id.optionLayoutTwo;
    public static final int pageCounter = R.id.pageCounter;
    public static final int pageItemImageArrow = R.id.pageItemImageArrow;
    public static final int pageItemImageIcon = R.id.pageItemImageIcon;
    public static final int pageItemImagePhoto = R.id.pageItemImagePhoto;
    public static final int pageItemLayoutBottom = R.id.pageItemLayoutBottom;
    public static final int pageItemLayoutFooter = R.id.pageItemLayoutFooter;
    public static final int pageItemLayoutList = R.id.pageItemLayoutList;
    public static final int pageItemLayoutMiddle = R.id.pageItemLayoutMiddle;
    public static final int pageItemLayoutTop = R.id.pageItemLayoutTop;
    public static final int pageItemTextCaption = R.id.pageItemTextCaption;
    public static final int pageItemTextExtraOne = R.id.pageItemTextExtraOne;
    public static final int pageItemTextExtraThree = R.id.pageItemTextExtraThree;
    public static final int pageItemTextExtraTwo = R.id.pageItemTextExtraTwo;
    public static final int pageItemTextFooter = R.id.pageItemTextFooter;
    public static final int pageItemTextLabel = R.id.pageItemTextLabel;
    public static final int pageItemTextPrimary = R.id.pageItemTextPrimary;
    public static final int pageItemTextSecondary = R.id.pageItemTextSecondary;
    public static final int pageItemTextSubtitle = R.id.pageItemTextSubtitle;
    public static final int pageItemTextTitle = R.id.pageItemTextTitle;
    public static final int pageItemTextValue = R.id.pageItemTextValue;
    public static final int passwordRadio = R.id.sellRadio;
    public static final int passwordRow = R.id.passwordRow;
    public static final int priceText = R.id.priceText;
    public static final int primaryActionText = R.id.primaryActionText;
    public static final int primaryDescText = R.id.primaryDescText;
    public static final int primaryRow = R.id.primaryRow;
    public static final int primaryTitleText = R.id.primaryTitleText;
    public static final int privacyItem = R.id.privacyItem;
    public static final int privacyPolicyText = R.id.privacyPolicyText;
    public static final int profileAvatar = R.id.profileAvatar;
    public static final int profileDetail = R.id.profileDetail;
    public static final int profileName = R.id.profileName;
    public static final int profileRowDivider = R.id.profileRowDivider;
    public static final int profileRowImageIcon = R.id.profileRowImageIcon;
    public static final int profileRowTextBottom = R.id.profileRowTextBottom;
    public static final int profileRowTextLeft = R.id.profileRowTextLeft;
    public static final int profileRowTextRight = R.id.profileRowTextRight;
    public static final int profileRowTextTitle = R.id.profileRowTextTitle;
    public static final int profileSection = R.id.profileSection;
    public static final int profileStatusText = R.id.profileStatusText;
    public static final int profileSubtitleText = R.id.profileSubtitleText;
    public static final int progressBar = R.id.progressBar;
    public static final int rateButton = R.id.rateButton;
    public static final int rateItem = R.id.rateItem;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rightInfo = R.id.rightInfo;
    public static final int rootView = R.id.rootView;
    public static final int secondSubtitle = R.id.secondSubtitle;
    public static final int secondTitle = R.id.secondTitle;
    public static final int selectedGroup = R.id.selectedGroup;
    public static final int sendButton = R.id.sendButton;
    public static final int startText = R.id.startText;
    public static final int statusText = R.id.statusText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int summaryText = R.id.summaryText;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tagText = R.id.tagText;
    public static final int termsItem = R.id.termsItem;
    public static final int timeText = R.id.timeText;
    public static final int tipText = R.id.tipText;
    /**
     * title here reads R.id.title, while LayoutRes.title reads R.layout.title. If both classes are
     * statically imported the bare name is ambiguous, so qualify it with the class.
     */
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int titleTextTitle = R.id.titleTextTitle;
    public static final int toastText = R.id.toastText;
    public static final int topLayout = R.id.topLayout;
    public static final int uivEditableCover = R.id.uivEditableCover;
    public static final int userAgreementText = R.id.userAgreementText;
    public static final int userEmailText = R.id.userEmailText;
    public static final int userIconImage = R.id.userIconImage;
    public static final int userIconLayout = R.id.userIconLayout;
    public static final int userNameLayout = R.id.userNameLayout;
    public static final int userNameText = R.id.userNameText;
    public static final int versionText = R.id.versionText;
    public static final int videoText = R.id.videoText;
    /**
     * viewPager, PAGER, HOST_PAGER and imageViewPager read four differently named R.id fields, so
     * choose by the R name on the right, not by the word pager.
     */
    public static final int viewPager = R.id.viewPager;
    public static final int voiceText = R.id.voiceText;
}
