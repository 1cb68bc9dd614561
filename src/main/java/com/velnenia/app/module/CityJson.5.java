package com.velnenia.app.module;

/**
 * Holds fixed province data as JSON text: one string per province, each a JSON array of objects
 * with an "areas" array of strings and a "city" string. Both strings are built only from literals
 * joined with "+", so Java folds each into a single compile-time constant and no concatenation
 * runs when an instance is created. The Chinese names are written directly in the literals, so the
 * source file must be compiled with the same character encoding it is saved in, or the names will
 * be garbled.
 */
public class CityJson {
    /**
     * Eleven city objects for Hebei, with "areas" listed before "city" in each. Standard JSON
     * parsers ignore key order and the "\n" and indentation, so neither carries meaning. Every
     * object but the last ends with "}," and the last ends with "}". JSON allows no trailing
     * comma, so the commas must be moved when an entry is added, removed or reordered. Area names
     * are not unique across cities: 桥东区 and 桥西区 appear under 张家口, 邢台 and 石家庄, and 新华区 appears
     * under both 沧州 and 石家庄. Any lookup or map built from this text must therefore key on the city
     * and the area together, or later entries will overwrite earlier ones. Within one city, 宣化区
     * and 宣化县 differ only by their last character, so stripping suffixes such as 区, 县 or 市 would
     * merge two separate entries. As a count, 张家口 has 17 areas and 保定 has 25, so list sizes vary
     * widely between cities.
     */
    private String jsonHebei = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"怀来县\",\n" +
            "            \"涿鹿县\",\n" +
            "            \"桥东区\",\n" +
            "            \"万全县\",\n" +
            "            \"宣化区\",\n" +
            "            \"桥西区\",\n" +
            "            \"宣化县\",\n" +
            "            \"下花园区\",\n" +
            "            \"康保县\",\n" +
            "            \"张北县\",\n" +
            "            \"沽源县\",\n" +
            "            \"尚义县\",\n" +
            "            \"怀安县\",\n" +
            "            \"赤城县\",\n" +
            "            \"崇礼县\",\n" +
            "            \"蔚县\",\n" +
            "            \"阳原县\"\n" +
            "        ],\n" +
            "        \"city\": \"张家口\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"成安县\",\n" +
            "            \"大名县\",\n" +
            "            \"邯郸县\",\n" +
            "            \"临漳县\",\n" +
            "            \"复兴区\",\n" +
            "            \"峰峰矿区\",\n" +
            "            \"邯山区\",\n" +
            "            \"丛台区\",\n" +
            "            \"肥乡县\",\n" +
            "            \"魏县\",\n" +
            "            \"永年县\",\n" +
            "            \"鸡泽县\",\n" +
            "            \"涉县\",\n" +
            "            \"磁县\",\n" +
            "            \"邱县\",\n" +
            "            \"曲周县\",\n" +
            "            \"武安市\",\n" +
            "            \"馆陶县\",\n" +
            "            \"广平县\"\n" +
            "        ],\n" +
            "        \"city\": \"邯郸\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"新河县\",\n" +
            "            \"广宗县\",\n" +
            "            \"清河县\",\n" +
            "            \"桥东区\",\n" +
            "            \"威县\",\n" +
            "            \"临西县\",\n" +
            "            \"平乡县\",\n" +
            "            \"沙河市\",\n" +
            "            \"宁晋县\",\n" +
            "            \"巨鹿县\",\n" +
            "            \"南宫市\",\n" +
            "            \"柏乡县\",\n" +
            "            \"隆尧县\",\n" +
            "            \"任县\",\n" +
            "            \"南和县\",\n" +
            "            \"桥西区\",\n" +
            "            \"邢台县\",\n" +
            "            \"临城县\",\n" +
            "            \"内丘县\"\n" +
            "        ],\n" +
            "        \"city\": \"邢台\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"武强县\",\n" +
            "            \"饶阳县\",\n" +
            "            \"故城县\",\n" +
            "            \"安平县\",\n" +
            "            \"枣强县\",\n" +
            "            \"武邑县\",\n" +
            "            \"深州市\",\n" +
            "            \"冀州市\",\n" +
            "            \"阜城县\",\n" +
            "            \"景县\",\n" +
            "            \"桃城区\"\n" +
            "        ],\n" +
            "        \"city\": \"衡水\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"海港区\",\n" +
            "            \"昌黎县\",\n" +
            "            \"青龙满族自治县\",\n" +
            "            \"北戴河区\",\n" +
            "            \"山海关区\",\n" +
            "            \"卢龙县\",\n" +
            "            \"抚宁县\"\n" +
            "        ],\n" +
            "        \"city\": \"秦皇岛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"三河市\",\n" +
            "            \"安次区\",\n" +
            "            \"大城县\",\n" +
            "            \"文安县\",\n" +
            "            \"永清县\",\n" +
            "            \"香河县\",\n" +
            "            \"固安县\",\n" +
            "            \"广阳区\",\n" +
            "            \"大厂回族自治县\",\n" +
            "            \"霸州市\"\n" +
            "        ],\n" +
            "        \"city\": \"廊坊\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"涿州市\",\n" +
            "            \"雄县\",\n" +
            "            \"蠡县\",\n" +
            "            \"曲阳县\",\n" +
            "            \"博野县\",\n" +
            "            \"顺平县\",\n" +
            "            \"望都县\",\n" +
            "            \"涞源县\",\n" +
            "            \"易县\",\n" +
            "            \"安新县\",\n" +
            "            \"北市区\",\n" +
            "            \"新市区\",\n" +
            "            \"清苑县\",\n" +
            "            \"涞水县\",\n" +
            "            \"南市区\",\n" +
            "            \"满城县\",\n" +
            "            \"定兴县\",\n" +
            "            \"唐县\",\n" +
            "            \"阜平县\",\n" +
            "            \"徐水县\",\n" +
            "            \"高阳县\",\n" +
            "            \"容城县\",\n" +
            "            \"安国市\",\n" +
            "            \"定州市\",\n" +
            "            \"高碑店市\"\n" +
            "        ],\n" +
            "        \"city\": \"保定\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"围场满族蒙古族自治县\",\n" +
            "            \"宽城满族自治县\",\n" +
            "            \"丰宁满族自治县\",\n" +
            "            \"隆化县\",\n" +
            "            \"滦平县\",\n" +
            "            \"平泉县\",\n" +
            "            \"兴隆县\",\n" +
            "            \"承德县\",\n" +
            "            \"鹰手营子矿区\",\n" +
            "            \"双滦区\",\n" +
            "            \"双桥区\"\n" +
            "        ],\n" +
            "        \"city\": \"承德\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"迁安市\",\n" +
            "            \"遵化市\",\n" +
            "            \"唐海县\",\n" +
            "            \"路北区\",\n" +
            "            \"古冶区\",\n" +
            "            \"开平区\",\n" +
            "            \"丰南区\",\n" +
            "            \"丰润区\",\n" +
            "            \"滦县\",\n" +
            "            \"滦南县\",\n" +
            "            \"乐亭县\",\n" +
            "            \"迁西县\",\n" +
            "            \"玉田县\",\n" +
            "            \"路南区\"\n" +
            "        ],\n" +
            "        \"city\": \"唐山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"任丘市\",\n" +
            "            \"黄骅市\",\n" +
            "            \"献县\",\n" +
            "            \"吴桥县\",\n" +
            "            \"河间市\",\n" +
            "            \"肃宁县\",\n" +
            "            \"南皮县\",\n" +
            "            \"泊头市\",\n" +
            "            \"孟村回族自治县\",\n" +
            "            \"青县\",\n" +
            "            \"东光县\",\n" +
            "            \"海兴县\",\n" +
            "            \"盐山县\",\n" +
            "            \"新华区\",\n" +
            "            \"运河区\",\n" +
            "            \"沧县\"\n" +
            "        ],\n" +
            "        \"city\": \"沧州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"藁城市\",\n" +
            "            \"辛集市\",\n" +
            "            \"新乐市\",\n" +
            "            \"晋州市\",\n" +
            "            \"平山县\",\n" +
            "            \"无极县\",\n" +
            "            \"赵县\",\n" +
            "            \"元氏县\",\n" +
            "            \"鹿泉市\",\n" +
            "            \"桥东区\",\n" +
            "            \"长安区\",\n" +
            "            \"新华区\",\n" +
            "            \"桥西区\",\n" +
            "            \"深泽县\",\n" +
            "            \"赞皇县\",\n" +
            "            \"井陉县\",\n" +
            "            \"正定县\",\n" +
            "            \"井陉矿区\",\n" +
            "            \"裕华区\",\n" +
            "            \"灵寿县\",\n" +
            "            \"高邑县\",\n" +
            "            \"栾城县\",\n" +
            "            \"行唐县\"\n" +
            "        ],\n" +
            "        \"city\": \"石家庄\"\n" +
            "    }\n" +
            "]";

    /**
     * Sixteen city objects for Yunnan, in the same shape and with the same comma rule as the Hebei
     * string. Unlike the Hebei data, many names here have no 县, 市 or 区 suffix (for example 瑞丽 or
     * 腾冲), while others keep one (红塔区, 富源县). Code must not depend on a suffix being present. An
     * area can share its city's name: 楚雄, 文山, 红河 and 大理 each appear both as a "city" and inside
     * that city's own "areas". A search over all strings can therefore return two matches for one
     * name, and it has to tell the field apart. The smallest lists have three entries (迪庆, 西双版纳)
     * and the largest has fourteen (昆明), so no city here has an empty "areas" array.
     */
    private String jsonYunnan = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"瑞丽\",\n" +
            "            \"潞西\",\n" +
            "            \"盈江\",\n" +
            "            \"梁河\",\n" +
            "            \"陇川\"\n" +
            "        ],\n" +
            "        \"city\": \"德宏\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"红塔区\",\n" +
            "            \"江川县\",\n" +
            "            \"澄江县\",\n" +
            "            \"通海县\",\n" +
            "            \"华宁县\",\n" +
            "            \"易门县\",\n" +
            "            \"元江\",\n" +
            "            \"新平\",\n" +
            "            \"峨山\"\n" +
            "        ],\n" +
            "        \"city\": \"玉溪\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"富源县\",\n" +
            "            \"会泽县\",\n" +
            "            \"沾益县\",\n" +
            "            \"宣威市\",\n" +
            "            \"陆良县\",\n" +
            "            \"马龙县\",\n" +
            "            \"麒麟区\",\n" +
            "            \"罗平县\",\n" +
            "            \"师宗县\"\n" +
            "        ],\n" +
            "        \"city\": \"曲靖\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"腾冲\",\n" +
            "            \"施甸\",\n" +
            "            \"昌宁\",\n" +
            "            \"龙陵\",\n" +
            "            \"隆阳区\"\n" +
            "        ],\n" +
            "        \"city\": \"保山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"泸水\",\n" +
            "            \"兰坪\",\n" +
            "            \"贡山\",\n" +
            "            \"福贡\"\n" +
            "        ],\n" +
            "        \"city\": \"怒江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"维西\",\n" +
            "            \"德钦\",\n" +
            "            \"香格里拉\"\n" +
            "        ],\n" +
            "        \"city\": \"迪庆\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"鲁甸\",\n" +
            "            \"昭阳区\",\n" +
            "            \"水富\",\n" +
            "            \"大关\",\n" +
            "            \"永善\",\n" +
            "            \"巧家\",\n" +
            "            \"盐津\",\n" +
            "            \"彝良\",\n" +
            "            \"威信\",\n" +
            "            \"绥江\",\n" +
            "            \"镇雄\"\n" +
            "        ],\n" +
            "        \"city\": \"昭通\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"寻甸\",\n" +
            "            \"禄劝\",\n" +
            "            \"嵩明县\",\n" +
            "            \"石林\",\n" +
            "            \"富民县\",\n" +
            "            \"宜良县\",\n" +
            "            \"呈贡县\",\n" +
            "            \"晋宁县\",\n" +
            "            \"西山区\",\n" +
            "            \"东川区\",\n" +
            "            \"盘龙区\",\n" +
            "            \"官渡区\",\n" +
            "            \"五华区\",\n" +
            "            \"安宁市\"\n" +
            "        ],\n" +
            "        \"city\": \"昆明\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"武定\",\n" +
            "            \"禄丰\",\n" +
            "            \"沧源\",\n" +
            "            \"双柏\",\n" +
            "            \"楚雄\",\n" +
            "            \"南华\",\n" +
            "            \"牟定\",\n" +
            "            \"大姚\",\n" +
            "            \"姚安\",\n" +
            "            \"元谋\",\n" +
            "            \"永仁\"\n" +
            "        ],\n" +
            "        \"city\": \"楚雄\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"广南\",\n" +
            "            \"富宁\",\n" +
            "            \"丘北\",\n" +
            "            \"砚山\",\n" +
            "            \"西畴\",\n" +
            "            \"文山\",\n" +
            "            \"麻栗坡\",\n" +
            "            \"马关\"\n" +
            "        ],\n" +
            "        \"city\": \"文山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"景洪\",\n" +
            "            \"勐腊\",\n" +
            "            \"勐海\"\n" +
            "        ],\n" +
            "        \"city\": \"西双版纳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"古城区\",\n" +
            "            \"宁蒗\",\n" +
            "            \"华坪\",\n" +
            "            \"永胜\",\n" +
            "            \"玉龙\"\n" +
            "        ],\n" +
            "        \"city\": \"丽江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"河口\",\n" +
            "            \"绿春县\",\n" +
            "            \"建水\",\n" +
            "            \"石屏\",\n" +
            "            \"蒙自\",\n" +
            "            \"屏边\",\n" +
            "            \"个旧\",\n" +
            "            \"开远\",\n" +
            "            \"元阳\",\n" +
            "            \"红河\",\n" +
            "            \"金平\",\n" +
            "            \"弥勒\",\n" +
            "            \"泸西\"\n" +
            "        ],\n" +
            "        \"city\": \"红河\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"弥渡\",\n" +
            "            \"南涧\",\n" +
            "            \"巍山\",\n" +
            "            \"永平\",\n" +
            "            \"云龙\",\n" +
            "            \"洱源\",\n" +
            "            \"剑川\",\n" +
            "            \"鹤庆\",\n" +
            "            \"漾濞\",\n" +
            "            \"大理\",\n" +
            "            \"宾川\",\n" +
            "            \"祥云\"\n" +
            "        ],\n" +
            "        \"city\": \"大理\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"耿马\",\n" +
            "            \"镇康\",\n" +
            "            \"双江\",\n" +
            "            \"临翔区\",\n" +
            "            \"凤庆\",\n" +
            "            \"云县\",\n" +
            "            \"永德\"\n" +
            "        ],\n" +
            "        \"city\": \"临沧\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"镇沅\",\n" +
            "            \"景谷\",\n" +
            "            \"景东\",\n" +
            "            \"墨江\",\n" +
            "            \"普洱\",\n" +
            "            \"翠云\",\n" +
            "            \"江城\",\n" +
            "            \"孟连\",\n" +
            "            \"澜沧\",\n" +
            "            \"西盟\"\n" +
            "        ],\n" +
            "        \"city\": \"思茅\"\n" +
            "    }\n" +
            "]";
}
