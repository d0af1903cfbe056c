/*
 * Lists countries and regions as constants, each holding a two-letter code, a Chinese display
 * name, an English display name and an integer mobile length, all fixed when the constant is
 * built. The code is what the enum exposes as its value: getValue(), the method it implements from
 * IEnum, and toString() both return it. The three other fields are read only through plain
 * getters. The data is fixed at class load and nothing in it can change afterwards.
 */
package com.dorvorio.themis.basicdata.enun;

import com.dorvorio.themis.basicdata.config.mybatisplus.IEnum;

/**
 * Each constant passes its arguments in constructor order: code, Chinese name, English name,
 * mobile length. A new entry must keep that order, because the two name strings would compile just
 * as well if they were swapped. The mobile length varies across entries: CN, JP, GB and KR carry
 * 11, CA carries 7, SG and HK carry 8, and most carry 0. Nothing in this enum reads or checks that
 * number.
 */
public enum CountryEnum implements IEnum {

    /**
     * CN
     */
    CN("CN", "中国", "China", 11),
    /**
     * JP
     */
    JP("JP", "日本", "Japan", 11),
    /**
     * CA
     */
    CA("CA", "加拿大", "Canada", 7),
    /**
     * US
     */
    US("US", "美国", "United States of America", 10),
    /**
     * RU
     */
    RU("RU", "俄罗斯", "Russia", 0),
    /**
     * EG
     */
    EG("EG", "埃及", "Egypt", 0),
    /**
     * ZA
     */
    ZA("ZA", "南非", "South Africa", 0),
    /**
     * GR
     */
    GR("GR", "希腊", "Greece", 0),
    /**
     * NL
     */
    NL("NL", "荷兰", "Netherlands", 10),
    /**
     * BE
     */
    BE("BE", "比利时", "Belgium", 10),
    /**
     * FR
     */
    FR("FR", "法国", "France", 10),
    /**
     * ES
     */
    ES("ES", "西班牙", "Spain", 0),
    /**
     * HU
     */
    HU("HU", "匈牙利", "Hungary", 0),
    /**
     * IT
     */
    IT("IT", "意大利", "Italy", 0),
    /**
     * RO
     */
    RO("RO", "罗马尼亚", "Romania", 0),
    /**
     * CH
     */
    CH("CH", "瑞士", "Switzerland", 0),
    /**
     * AT
     */
    AT("AT", "奥地利", "Austria", 0),
    /**
     * GB
     */
    GB("GB", "英国", "United Kiongdom", 11),
    /**
     * DK
     */
    DK("DK", "丹麦", "Denmark", 0),
    /**
     * SE
     */
    SE("SE", "瑞典", "Sweden", 0),
    /**
     * NO
     */
    NO("NO", "挪威", "Norway", 0),
    /**
     * PL
     */
    PL("PL", "波兰", "Poland", 0),
    /**
     * DE
     */
    DE("DE", "德国", "Germany", 10),
    /**
     * PE
     */
    PE("PE", "秘鲁", "Peru", 0),
    /**
     * MX
     */
    MX("MX", "墨西哥", "Mexico", 0),
    /**
     * CU
     */
    CU("CU", "古巴", "Cuba", 0),
    /**
     * AR
     */
    AR("AR", "阿根廷", "Argentina", 0),
    /**
     * BR
     */
    BR("BR", "巴西", "Brazil", 0),
    /**
     * CL
     */
    CL("CL", "智利", "Chile", 0),
    /**
     * CO
     */
    CO("CO", "哥伦比亚", "Colombia", 0),
    /**
     * VE
     */
    VE("VE", "委内瑞拉", "Venezuela", 0),
    /**
     * MY
     */
    MY("MY", "马来西亚", "Malaysia", 0),
    /**
     * AU
     */
    AU("AU", "澳大利亚", "Australia", 0),
    /**
     * ID
     */
    ID("ID", "印度尼西亚", "Indonesia", 0),
    /**
     * PH
     */
    PH("PH", "菲律宾", "Philippines", 10),
    /**
     * NZ
     */
    NZ("NZ", "新西兰", "New Zealand", 9),
    /**
     * SG
     */
    SG("SG", "新加坡", "Singapore", 8),
    /**
     * TH
     */
    TH("TH", "泰国", "Thailand", 0),
    /**
     * KR
     */
    KR("KR", "韩国", "Korea", 11),
    /**
     * VN
     */
    VN("VN", "越南", "Vietnam", 0),
    /**
     * TR
     */
    TR("TR", "土耳其", "Turkey", 0),
    /**
     * IN
     */
    IN("IN", "印度", "India", 0),
    /**
     * PK
     */
    PK("PK", "巴基斯坦", "Pakistan", 0),
    /**
     * AF
     */
    AF("AF", "阿富汗", "Afghanistan", 0),
    /**
     * LK
     */
    LK("LK", "斯里兰卡", "Sri Lanka", 0),
    /**
     * MM
     */
    MM("MM", "缅甸", "Burma", 0),
    /**
     * IR
     */
    IR("IR", "伊朗", "Iran", 0),
    /**
     * MA
     */
    MA("MA", "摩洛哥", "Morocco", 0),
    /**
     * DZ
     */
    DZ("DZ", "阿尔及利亚", "Algeria", 0),
    /**
     * TN
     */
    TN("TN", "突尼斯", "Tunisia", 0),
    /**
     * LY
     */
    LY("LY", "利比亚", "Libya", 0),
    /**
     * GM
     */
    GM("GM", "冈比亚", "Gambia", 0),
    /**
     * SN
     */
    SN("SN", "塞内加尔", "Senegal", 0),
    /**
     * ML
     */
    ML("ML", "马里", "Mali", 0),
    /**
     * GN
     */
    GN("GN", "几内亚", "Guinea", 0),
    /**
     * BF
     */
    BF("BF", "布基纳法索", "Burkina-faso", 0),
    /**
     * NE
     */
    NE("NE", "尼日尔", "Niger", 0),
    /**
     * TG
     */
    TG("TG", "多哥", "Togo", 0),
    /**
     * BJ
     */
    BJ("BJ", "贝宁", "Benin", 0),
    /**
     * MU
     */
    MU("MU", "毛里求斯", "Mauritius", 0),
    /**
     * LR
     */
    LR("LR", "利比里亚", "Liberia", 0),
    /**
     * SL
     */
    SL("SL", "塞拉利昂", "Sierra Leone", 0),
    /**
     * GH
     */
    GH("GH", "加纳", "Ghana", 0),
    /**
     * UZ
     */
    UZ("UZ", "乌兹别克斯坦", "Uzbekistan", 0),
    /**
     * NG
     */
    NG("NG", "尼日利亚", "Nigeria", 0),
    /**
     * TD
     */
    TD("TD", "乍得", "Chad", 0),
    /**
     * CF
     */
    CF("CF", "中非共和国", "Central African Republic", 0),
    /**
     * CM
     */
    CM("CM", "喀麦隆", "Cameroon", 0),
    /**
     * ST
     */
    ST("ST", "圣多美和普林西比", "Sao Tome and Principe", 0),
    /**
     * GA
     */
    GA("GA", "加蓬", "Gabon", 0),
    /**
     * CG
     */
    CG("CG", "刚果", "Congo", 0),
    /**
     * ZR
     */
    ZR("ZR", "扎伊尔", "Zaire", 0),
    /**
     * AO
     */
    AO("AO", "安哥拉", "Angola", 0),
    /**
     * SC
     */
    SC("SC", "塞舌尔", "Seychelles", 0),
    /**
     * SD
     */
    SD("SD", "苏丹", "Sudan", 0),
    /**
     * ET
     */
    ET("ET", "埃塞俄比亚", "Ethiopia", 0),
    /**
     * SO
     */
    SO("SO", "索马里", "Somali", 0),
    /**
     * DJ
     */
    DJ("DJ", "吉布提", "Djibouti", 0),
    /**
     * KE
     */
    KE("KE", "肯尼亚", "Kenya", 0),
    /**
     * TZ
     */
    TZ("TZ", "坦桑尼亚", "Tanzania", 0),
    /**
     * UG
     */
    UG("UG", "乌干达", "Uganda", 0),
    /**
     * BI
     */
    BI("BI", "布隆迪", "Burundi", 0),
    /**
     * MZ
     */
    MZ("MZ", "莫桑比克", "Mozambique", 0),
    /**
     * ZM
     */
    ZM("ZM", "赞比亚", "Zambia", 0),
    /**
     * MG
     */
    MG("MG", "马达加斯加", "Madagascar", 0),
    /**
     * ZW
     */
    ZW("ZW", "津巴布韦", "Zimbabwe", 0),
    /**
     * NA
     */
    NA("NA", "纳米比亚", "Namibia", 0),
    /**
     * MW
     */
    MW("MW", "马拉维", "Malawi", 0),
    /**
     * LS
     */
    LS("LS", "莱索托", "Lesotho", 0),
    /**
     * BW
     */
    BW("BW", "博茨瓦纳", "Botswana", 0),
    /**
     * SZ
     */
    SZ("SZ", "斯威士兰", "Swaziland", 0),
    /**
     * KZ
     */
    KZ("KZ", "哈萨克斯坦", "Kazakstan", 0),
    /**
     * KG
     */
    KG("KG", "吉尔吉斯坦", "Kyrgyzstan", 0),
    /**
     * GI
     */
    GI("GI", "直布罗陀", "Gibraltar", 0),
    /**
     * PT
     */
    PT("PT", "葡萄牙", "Portugal", 0),
    /**
     * LU
     */
    LU("LU", "卢森堡", "Luxembourg", 0),
    /**
     * IE
     */
    IE("IE", "爱尔兰", "Ireland", 0),
    /**
     * IS
     */
    IS("IS", "冰岛", "Iceland", 0),
    /**
     * AL
     */
    AL("AL", "阿尔巴尼亚", "Albania", 0),
    /**
     * MT
     */
    MT("MT", "马耳他", "Malta", 0),
    /**
     * CY
     */
    CY("CY", "塞浦路斯", "Cyprus", 0),
    /**
     * FI
     */
    FI("FI", "芬兰", "Finland", 0),
    /**
     * BG
     */
    BG("BG", "保加利亚", "Bulgaria", 0),
    /**
     * LT
     */
    LT("LT", "立陶宛", "Lithuania", 0),
    /**
     * LV
     */
    LV("LV", "拉脱维亚", "Latvia", 0),
    /**
     * EE
     */
    EE("EE", "爱沙尼亚", "Estonia", 0),
    /**
     * MD
     */
    MD("MD", "摩尔多瓦", "Moldova Republic of", 0),
    /**
     * AM
     */
    AM("AM", "亚美尼亚", "Armenia", 0),
    /**
     * BY
     */
    BY("BY", "白俄罗斯", "Belarus", 0),
    /**
     * AD
     */
    AD("AD", "安道尔共和国", "Andorra", 0),
    /**
     * MC
     */
    MC("MC", "摩纳哥", "Monaco", 0),
    /**
     * SM
     */
    SM("SM", "圣马力诺", "San Marino", 0),
    /**
     * UA
     */
    UA("UA", "乌克兰", "Ukraine", 0),
    /**
     * RS
     */
    RS("RS", "塞尔维亚", "Republic of Serbia", 0),
    /**
     * SI
     */
    SI("SI", "斯洛文尼亚", "Slovenia", 0),
    /**
     * CZ
     */
    CZ("CZ", "捷克", "Czech Republic", 0),
    /**
     * SK
     */
    SK("SK", "斯洛伐克", "Slovakia", 0),
    /**
     * LI
     */
    LI("LI", "列支敦士登", "Liechtenstein", 0),
    /**
     * BZ
     */
    BZ("BZ", "伯利兹", "Belize", 0),
    /**
     * GT
     */
    GT("GT", "危地马拉", "Guatemala", 0),
    /**
     * SV
     */
    SV("SV", "萨尔瓦多", "EI Salvador", 0),
    /**
     * HN
     */
    HN("HN", "洪都拉斯", "Honduras", 0),
    /**
     * NI
     */
    NI("NI", "尼加拉瓜", "Nicaragua", 0),
    /**
     * CR
     */
    CR("CR", "哥斯达黎加", "Costa Rica", 0),
    /**
     * PA
     */
    PA("PA", "巴拿马", "Panama", 0),
    /**
     * HT
     */
    HT("HT", "海地", "Haiti", 0),
    /**
     * BO
     */
    BO("BO", "玻利维亚", "Bolivia", 0),
    /**
     * GY
     */
    GY("GY", "圭亚那", "Guyana", 0),
    /**
     * EC
     */
    EC("EC", "厄瓜多尔", "Ecuador", 0),
    /**
     * GF
     */
    GF("GF", "法属圭亚那", "French Guiana", 0),
    /**
     * PY
     */
    PY("PY", "巴拉圭", "Paraguay", 0),
    /**
     * SR
     */
    SR("SR", "苏里南", "Suriname", 0),
    /**
     * UY
     */
    UY("UY", "乌拉圭", "Uruguay", 0),
    /**
     * BN
     */
    BN("BN", "文莱", "Brunei", 0),
    /**
     * NR
     */
    NR("NR", "瑙鲁", "Nauru", 0),
    /**
     * PG
     */
    PG("PG", "巴布亚新几内亚", "Papua New Cuinea", 0),
    /**
     * TO
     */
    TO("TO", "汤加", "Tonga", 0),
    /**
     * SB
     */
    SB("SB", "所罗门群岛", "Solomon Is", 0),
    /**
     * FJ
     */
    FJ("FJ", "斐济", "Fiji", 0),
    /**
     * CK
     */
    CK("CK", "库克群岛", "Cook Is.", 0),
    /**
     * PF
     */
    PF("PF", "法属玻利尼西亚", "French Polynesia", 0),
    /**
     * KP
     */
    KP("KP", "朝鲜", "North Korea", 0),
    /**
     * HK
     */
    HK("HK", "香港", "Hongkong", 8),
    /**
     * MO
     */
    MO("MO", "澳门", "Macao", 0),
    /**
     * KH
     */
    KH("KH", "柬埔寨", "Kampuchea (Cambodia )", 0),
    /**
     * LA
     */
    LA("LA", "老挝", "Laos", 0),
    /**
     * BD
     */
    BD("BD", "孟加拉国", "Bangladesh", 0),
    /**
     * TW
     */
    TW("TW", "台湾", "Taiwan", 10),
    /**
     * MV
     */
    MV("MV", "马尔代夫", "Maldives", 0),
    /**
     * LB
     */
    LB("LB", "黎巴嫩", "Lebanon", 0),
    /**
     * JO
     */
    JO("JO", "约旦", "Jordan", 0),
    /**
     * SY
     */
    SY("SY", "叙利亚", "Syria", 0),
    /**
     * IQ
     */
    IQ("IQ", "伊拉克", "Iraq", 0),
    /**
     * KW
     */
    KW("KW", "科威特", "Kuwait", 0),
    /**
     * SA
     */
    SA("SA", "沙特阿拉伯", "Saudi Arabia", 0),
    /**
     * YE
     */
    YE("YE", "也门", "Yemen", 0),
    /**
     * OM
     */
    OM("OM", "阿曼", "Oman", 0),
    /**
     * AE
     */
    AE("AE", "阿拉伯联合酋长国", "United Arab Emirates", 0),
    /**
     * IL
     */
    IL("IL", "以色列", "Israel", 0),
    /**
     * BH
     */
    BH("BH", "巴林", "Bahrain", 0),
    /**
     * QA
     */
    QA("QA", "卡塔尔", "Qatar", 0),
    /**
     * MN
     */
    MN("MN", "蒙古", "Mongolia", 0),
    /**
     * NP
     */
    NP("NP", "尼泊尔", "Nepal", 0),
    /**
     * TJ
     */
    TJ("TJ", "塔吉克斯坦", "Tajikstan", 0),
    /**
     * TM
     */
    TM("TM", "土库曼斯坦", "Turkmenistan", 0),
    /**
     * AZ
     */
    AZ("AZ", "阿塞拜疆", "Azerbaijan", 0),
    /**
     * GE
     */
    GE("GE", "格鲁吉亚", "Georgia", 0),
    /**
     * BS
     */
    BS("BS", "巴哈马", "Bahamas", 0),
    /**
     * BB
     */
    BB("BB", "巴巴多斯", "Barbados", 0),
    /**
     * AI
     */
    AI("AI", "安圭拉岛", "Anguilla", 0),
    /**
     * AG
     */
    AG("AG", "安提瓜和巴布达", "Antigua and Barbuda", 0),
    /**
     * BM
     */
    BM("BM", "百慕大群岛", "Bermuda Is.", 0),
    /**
     * MS
     */
    MS("MS", "蒙特塞拉特岛", "Montserrat Is", 0),
    /**
     * GU
     */
    GU("GU", "关岛", "Guam", 0),
    /**
     * LC
     */
    LC("LC", "圣卢西亚", "St.Lucia", 0),
    /**
     * VC
     */
    VC("VC", "圣文森特", "St.Vincent", 0),
    /**
     * PR
     */
    PR("PR", "波多黎各", "Puerto Rico", 0),
    /**
     * GD
     */
    GD("GD", "格林纳达", "Grenada", 0),
    /**
     * TT
     */
    TT("TT", "特立尼达和多巴哥", "Trinidad and Tobago", 0),
    /**
     * JM
     */
    JM("JM", "牙买加", "Jamaica", 0),
    /**
     * DO
     */
    DO("DO", "多米尼加共和国", "Dominica Rep.", 0);

    /**
     * Two-letter code supplied as the first constructor argument. getValue(), getShortName() and
     * toString() all return this field, so it is the one string form of a constant that leaves the
     * enum.
     */
    private final String shortName;
    /**
     * Chinese display name, for example 中国 for CN. This is a separate field from the constant
     * identifier that Enum.name() returns.
     */
    private final String name;
    /**
     * English display name, for example "China" for CN. It is stored exactly as written in the
     * entry and is never normalised.
     */
    private final String enName;
    /**
     * Boxed Integer set from the fourth argument. Every entry passes a literal, so it is never
     * null here, and it is 0 for most entries.
     */
    private final Integer mobileLength;

    /**
     * The assignments run in a different order from the parameters. This has no effect, since each
     * parameter is written only to its own field. All four fields are final, so this constructor
     * is the only place they are set.
     */
    CountryEnum(String shortName, String name, String enName, Integer mobileLength) {
        this.name = name;
        this.enName = enName;
        this.shortName = shortName;
        this.mobileLength = mobileLength;
    }

    /**
     * This is the value the IEnum contract asks for, and the code is what is handed over. For
     * example, CountryEnum.US.getValue() returns "US", not "美国" or "United States of America".
     */
    @Override
    public String getValue() {
        // Returning the code rather than either display name keeps the value stable whichever
        // language is shown to users.
        return this.shortName;
    }

    /**
     * Returns the same string as getValue() and toString(). It offers an accessor named after the
     * field for callers that do not go through IEnum.
     */
    public String getShortName() {
        return this.shortName;
    }

    /**
     * This is not Enum.name(), which is final and returns the constant identifier. For CN,
     * getName() returns 中国, while name() returns "CN".
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the English label exactly as declared in the entry, with no trimming or other
     * processing.
     */
    public String getEnName() {
        return this.enName;
    }

    /**
     * Returns the boxed value as stored. Unboxing it into an int is safe for every entry shown,
     * because each one passes a literal. A caller must still handle the 0 carried by most entries
     * on its own terms.
     */
    public Integer getMobileLength() {
        return mobileLength;
    }

    /**
     * Overriding toString makes string concatenation and logging produce the code instead of the
     * constant identifier. For example, "" + CountryEnum.GB yields "GB".
     */
    @Override
    public String toString() {
        // Keeping this in step with getValue() means both ways of turning a constant into text
        // give the same code.
        return this.shortName;
    }
}
