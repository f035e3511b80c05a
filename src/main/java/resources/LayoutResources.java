/*
 * Integer layout resource identifiers, one static int per field, named by position only, so a
 * field's index says nothing about which layout it holds. The fields are not final, so an
 * assignment anywhere changes the value every later reader sees. Because they are not compile-time
 * constants, they cannot serve as switch case labels.
 */
package resources;

public abstract class LayoutResources {
    /**
     * From id0 through id32 the values rise in steps of one, so neighbouring fields differ by
     * exactly one.
     */
    public static int id0 = 2131427343;
    public static int id1 = 2131427344;
    public static int id2 = 2131427345;
    public static int id3 = 2131427346;
    public static int id4 = 2131427347;
    public static int id5 = 2131427348;
    public static int id6 = 2131427349;
    public static int id7 = 2131427350;
    public static int id8 = 2131427351;
    public static int id9 = 2131427352;
    public static int id10 = 2131427353;
    public static int id11 = 2131427354;
    public static int id12 = 2131427355;
    public static int id13 = 2131427356;
    public static int id14 = 2131427357;
    public static int id15 = 2131427358;
    public static int id16 = 2131427359;
    public static int id17 = 2131427360;
    public static int id18 = 2131427361;
    public static int id19 = 2131427362;
    public static int id20 = 2131427363;
    public static int id21 = 2131427364;
    public static int id22 = 2131427365;
    public static int id23 = 2131427366;
    public static int id24 = 2131427367;
    public static int id25 = 2131427368;
    public static int id26 = 2131427369;
    public static int id27 = 2131427370;
    public static int id28 = 2131427371;
    public static int id29 = 2131427372;
    public static int id30 = 2131427373;
    public static int id31 = 2131427374;
    public static int id32 = 2131427375;
    /**
     * From here on the values skip: id32 is 2131427375 but id33 is 2131427387, twelve higher, so a
     * field's value cannot be derived from its index.
     */
    public static int id33 = 2131427387;
    public static int id34 = 2131427389;
    public static int id35 = 2131427390;
    public static int id36 = 2131427397;
    public static int id37 = 2131427398;
    public static int id38 = 2131427547;
    public static int id39 = 2131427716;
    public static int id40 = 2131427733;
    public static int id41 = 2131427756;
    public static int id42 = 2131427757;
    public static int id43 = 2131427854;
    public static int id44 = 2131427855;
    public static int id45 = 2131427909;
    public static int id46 = 2131427910;
    public static int id47 = 2131428004;
    public static int id48 = 2131428005;
    public static int id49 = 2131428006;
    public static int id50 = 2131428007;
    public static int id51 = 2131428008;
    public static int id52 = 2131428009;
    public static int id53 = 2131428010;
    public static int id54 = 2131428011;
    public static int id55 = 2131428012;
    public static int id56 = 2131428014;
    public static int id57 = 2131428015;
    public static int id58 = 2131428016;
    public static int id59 = 2131428021;
    public static int id60 = 2131428022;
    public static int id61 = 2131428040;
    public static int id62 = 2131428041;
}
