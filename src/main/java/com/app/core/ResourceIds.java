/*
 * Groups integer identifier constants into nested holder classes by kind: strings, layouts, view
 * ids, drawables, dimensions, colors, booleans, attributes and arrays. Nothing here is computed,
 * since every member is a public static final int literal. The compiler therefore copies each
 * value into any class that reads it, and a changed value only takes effect once those classes are
 * recompiled.
 */
package com.app.core;

public final class ResourceIds {
    /**
     * The five string constants take the consecutive values 2131034112 to 2131034116, but not in
     * letter order: c is lowest, then d, e, b and a, so a name does not show where its number
     * falls.
     */
    public static final class Strings {
        public static final int a = 2131034116;
        public static final int b = 2131034115;
        public static final int c = 2131034112;
        public static final int d = 2131034113;
        public static final int e = 2131034114;
    }

    /**
     * Layout constants a to d rise by one each, from 2130903040 to 2130903043.
     */
    public static final class Layouts {
        public static final int a = 2130903040;
        public static final int b = 2130903041;
        public static final int c = 2130903042;
        public static final int d = 2130903043;
    }

    /**
     * The five id values span 2131296256 to 2131296260 in the order b, e, d, c, a, so each value
     * is distinct within the group.
     */
    public static final class Ids {
        public static final int a = 2131296260;
        public static final int b = 2131296256;
        public static final int c = 2131296259;
        public static final int d = 2131296258;
        public static final int e = 2131296257;
    }

    /**
     * Eighty-eight drawable constants fill one unbroken run from 2130837504 to 2130837591. Sorted
     * by value the names go a, then b to z, then A to Z, then aa to az, then aA to aJ, which
     * differs from alphabetical order.
     */
    public static final class Drawables {
        public static final int A = 2130837530;
        public static final int B = 2130837531;
        public static final int C = 2130837532;
        public static final int D = 2130837533;
        public static final int E = 2130837534;
        public static final int F = 2130837535;
        public static final int G = 2130837536;
        public static final int H = 2130837537;
        public static final int I = 2130837538;
        public static final int J = 2130837539;
        public static final int K = 2130837540;
        public static final int L = 2130837541;
        public static final int M = 2130837542;
        public static final int N = 2130837543;
        public static final int O = 2130837544;
        public static final int P = 2130837545;
        public static final int Q = 2130837546;
        public static final int R = 2130837547;
        public static final int S = 2130837548;
        public static final int T = 2130837549;
        public static final int U = 2130837550;
        public static final int V = 2130837551;
        public static final int W = 2130837552;
        public static final int X = 2130837553;
        public static final int Y = 2130837554;
        public static final int Z = 2130837555;
        public static final int a = 2130837504;
        public static final int aA = 2130837582;
        public static final int aB = 2130837583;
        public static final int aC = 2130837584;
        public static final int aD = 2130837585;
        public static final int aE = 2130837586;
        public static final int aF = 2130837587;
        public static final int aG = 2130837588;
        public static final int aH = 2130837589;
        public static final int aI = 2130837590;
        public static final int aJ = 2130837591;
        public static final int aa = 2130837556;
        public static final int ab = 2130837557;
        public static final int ac = 2130837558;
        public static final int ad = 2130837559;
        public static final int ae = 2130837560;
        public static final int af = 2130837561;
        public static final int ag = 2130837562;
        public static final int ah = 2130837563;
        public static final int ai = 2130837564;
        public static final int aj = 2130837565;
        public static final int ak = 2130837566;
        public static final int al = 2130837567;
        public static final int am = 2130837568;
        public static final int an = 2130837569;
        public static final int ao = 2130837570;
        public static final int ap = 2130837571;
        public static final int aq = 2130837572;
        public static final int ar = 2130837573;
        public static final int as = 2130837574;
        public static final int at = 2130837575;
        public static final int au = 2130837576;
        public static final int av = 2130837577;
        public static final int aw = 2130837578;
        public static final int ax = 2130837579;
        public static final int ay = 2130837580;
        public static final int az = 2130837581;
        public static final int b = 2130837505;
        public static final int c = 2130837506;
        public static final int d = 2130837507;
        public static final int e = 2130837508;
        public static final int f = 2130837509;
        public static final int g = 2130837510;
        public static final int h = 2130837511;
        public static final int i = 2130837512;
        public static final int j = 2130837513;
        public static final int k = 2130837514;
        public static final int l = 2130837515;
        public static final int m = 2130837516;
        public static final int n = 2130837517;
        public static final int o = 2130837518;
        public static final int p = 2130837519;
        public static final int q = 2130837520;
        public static final int r = 2130837521;
        public static final int s = 2130837522;
        public static final int t = 2130837523;
        public static final int u = 2130837524;
        public static final int v = 2130837525;
        public static final int w = 2130837526;
        public static final int x = 2130837527;
        public static final int y = 2130837528;
        public static final int z = 2130837529;
    }

    /**
     * Two dimension constants, consecutive at 2131230720 and 2131230721.
     */
    public static final class Dimens {
        public static final int a = 2131230720;
        public static final int b = 2131230721;
    }

    /**
     * Colors run from 2131099648 to 2131099651, with b lowest, then a, c and d.
     */
    public static final class Colors {
        public static final int a = 2131099649;
        public static final int b = 2131099648;
        public static final int c = 2131099650;
        public static final int d = 2131099651;
    }

    /**
     * Boolean constants a and b are consecutive at 2131165184 and 2131165185.
     */
    public static final class Bools {
        public static final int a = 2131165184;
        public static final int b = 2131165185;
    }

    /**
     * Declares no constants, so a reference to any member of this class fails to compile.
     */
    public static final class Attrs {
    }

    /**
     * Two array constants, consecutive at 2130968576 and 2130968577.
     */
    public static final class Arrays2 {
        public static final int a = 2130968576;
        public static final int b = 2130968577;
    }
}
