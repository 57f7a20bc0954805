/*
 * Lists 40 module identifiers as String constants, each named ID_ followed by its own value, so
 * ID_2017001 is "2017001". They are declared out of numeric order, which changes nothing. As
 * compile-time constants they are inlined into the code that uses them and can serve as case
 * labels in a string switch.
 */
package com.syvitra.sass.constant;

public class ModuleIds {

    public static final String ID_2017032 = "2017032";

    public static final String ID_2017033 = "2017033";

    public static final String ID_2017034 = "2017034";

    public static final String ID_2017036 = "2017036";

    public static final String ID_2017037 = "2017037";

    public static final String ID_2017038 = "2017038";

    public static final String ID_2017039 = "2017039";

    public static final String ID_2017040 = "2017040";

    public static final String ID_2017041 = "2017041";

    public static final String ID_2017042 = "2017042";

    /**
     * The 2017028 to 2017031 group follows the higher ids above; position in the file has no
     * effect on any value.
     */
    public static final String ID_2017028 = "2017028";

    public static final String ID_2017029 = "2017029";

    public static final String ID_2017030 = "2017030";

    public static final String ID_2017031 = "2017031";

    /**
     * This run continues up to 2017027; every value is a seven-digit string, so string ordering
     * and numeric ordering agree.
     */
    public static final String ID_2017001 = "2017001";

    public static final String ID_2017002 = "2017002";

    public static final String ID_2017003 = "2017003";

    public static final String ID_2017004 = "2017004";

    public static final String ID_2017005 = "2017005";

    public static final String ID_2017006 = "2017006";

    public static final String ID_2017007 = "2017007";

    public static final String ID_2017008 = "2017008";

    public static final String ID_2017009 = "2017009";

    public static final String ID_2017010 = "2017010";

    public static final String ID_2017011 = "2017011";

    public static final String ID_2017012 = "2017012";

    public static final String ID_2017013 = "2017013";

    public static final String ID_2017014 = "2017014";

    public static final String ID_2017015 = "2017015";

    public static final String ID_2017016 = "2017016";

    public static final String ID_2017018 = "2017018";

    public static final String ID_2017019 = "2017019";

    public static final String ID_2017020 = "2017020";

    public static final String ID_2017021 = "2017021";

    public static final String ID_2017022 = "2017022";

    public static final String ID_2017023 = "2017023";

    public static final String ID_2017024 = "2017024";

    public static final String ID_2017025 = "2017025";

    public static final String ID_2017026 = "2017026";

    public static final String ID_2017027 = "2017027";
}
