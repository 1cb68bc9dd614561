package com.velnenia.app.module;

/**
 * Embedded JSON text that lists the cities and districts of several provinces.
 */
public class CityJson {

    /**
     * Each string is a JSON array of objects with two keys: "areas", an array of area-name
     * strings, and "city", a single name string. Readers of this text depend on that shape, so
     * renaming a key or turning "areas" into a single string breaks them. The text must stay valid
     * JSON after edits: every element except the last in an array needs a trailing comma, and the
     * last must not have one. The "\n" breaks and leading spaces only lay the text out and carry
     * no meaning. Cities and areas appear in no sorted order, so code that needs an order has to
     * sort them itself. This array holds 10 city objects, from 咸阳 to 西安. The names are non-ASCII
     * literals, so the source has to be compiled as UTF-8 or they come out garbled.
     */
    private String jsonShangxi = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"杨凌区\",\n" +
            "            \"秦都区\",\n" +
            "            \"旬邑县\",\n" +
            "            \"淳化县\",\n" +
            "            \"乾县\",\n" +
            "            \"泾阳县\",\n" +
            "            \"三原县\",\n" +
            "            \"渭城区\",\n" +
            "            \"永寿县\",\n" +
            "            \"礼泉县\",\n" +
            "            \"武功县\",\n" +
            "            \"长武县\",\n" +
            "            \"彬县\",\n" +
            "            \"兴平市\"\n" +
            "        ],\n" +
            "        \"city\": \"咸阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"印台区\",\n" +
            "            \"王益区\",\n" +
            "            \"宜君县\",\n" +
            "            \"耀州区\"\n" +
            "        ],\n" +
            "        \"city\": \"铜川\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"山阳县\",\n" +
            "            \"商南县\",\n" +
            "            \"丹凤县\",\n" +
            "            \"洛南县\",\n" +
            "            \"商州区\",\n" +
            "            \"柞水县\",\n" +
            "            \"镇安县\"\n" +
            "        ],\n" +
            "        \"city\": \"商洛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"横山县\",\n" +
            "            \"靖边县\",\n" +
            "            \"定边县\",\n" +
            "            \"绥德县\",\n" +
            "            \"吴堡县\",\n" +
            "            \"榆阳区\",\n" +
            "            \"神木县\",\n" +
            "            \"府谷县\",\n" +
            "            \"米脂县\",\n" +
            "            \"佳县\",\n" +
            "            \"子洲县\",\n" +
            "            \"清涧县\"\n" +
            "        ],\n" +
            "        \"city\": \"榆林\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"临渭区\",\n" +
            "            \"华县\",\n" +
            "            \"潼关县\",\n" +
            "            \"大荔县\",\n" +
            "            \"白水县\",\n" +
            "            \"蒲城县\",\n" +
            "            \"韩城市\",\n" +
            "            \"富平县\",\n" +
            "            \"华阴市\",\n" +
            "            \"澄城县\",\n" +
            "            \"合阳县\"\n" +
            "        ],\n" +
            "        \"city\": \"渭南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"略阳县\",\n" +
            "            \"宁强县\",\n" +
            "            \"勉县\",\n" +
            "            \"西乡县\",\n" +
            "            \"洋县\",\n" +
            "            \"城固县\",\n" +
            "            \"南郑县\",\n" +
            "            \"汉台区\",\n" +
            "            \"留坝县\",\n" +
            "            \"镇巴县\",\n" +
            "            \"佛坪县\"\n" +
            "        ],\n" +
            "        \"city\": \"汉中\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"汉阴县\",\n" +
            "            \"石泉县\",\n" +
            "            \"宁陕县\",\n" +
            "            \"紫阳县\",\n" +
            "            \"白河县\",\n" +
            "            \"旬阳县\",\n" +
            "            \"汉滨区\",\n" +
            "            \"镇坪县\",\n" +
            "            \"岚皋县\",\n" +
            "            \"平利县\"\n" +
            "        ],\n" +
            "        \"city\": \"安康\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"延川县\",\n" +
            "            \"延长县\",\n" +
            "            \"黄龙县\",\n" +
            "            \"黄陵县\",\n" +
            "            \"洛川县\",\n" +
            "            \"宜川县\",\n" +
            "            \"甘泉县\",\n" +
            "            \"富县\",\n" +
            "            \"志丹县\",\n" +
            "            \"吴起县\",\n" +
            "            \"子长县\",\n" +
            "            \"安塞县\",\n" +
            "            \"宝塔区\"\n" +
            "        ],\n" +
            "        \"city\": \"延安\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"太白县\",\n" +
            "            \"凤县\",\n" +
            "            \"千阳县\",\n" +
            "            \"麟游县\",\n" +
            "            \"陈仓区\",\n" +
            "            \"凤翔县\",\n" +
            "            \"渭滨区\",\n" +
            "            \"金台区\",\n" +
            "            \"眉县\",\n" +
            "            \"陇县\",\n" +
            "            \"岐山县\",\n" +
            "            \"扶风县\"\n" +
            "        ],\n" +
            "        \"city\": \"宝鸡\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"高陵县\",\n" +
            "            \"户县\",\n" +
            "            \"长安区\",\n" +
            "            \"临潼区\",\n" +
            "            \"周至县\",\n" +
            "            \"蓝田县\",\n" +
            "            \"雁塔区\",\n" +
            "            \"阎良区\",\n" +
            "            \"碑林区\",\n" +
            "            \"莲湖区\",\n" +
            "            \"灞桥区\",\n" +
            "            \"未央区\",\n" +
            "            \"新城区\"\n" +
            "        ],\n" +
            "        \"city\": \"西安\"\n" +
            "    }\n" +
            "]";
    /**
     * Area names here are not unique across cities: "城区" is listed under 晋城, 阳泉, 大同 and 长治, "矿区"
     * under 阳泉 and 大同, and "郊区" under 阳泉 and 长治. Any lookup or map built from this text must key
     * districts by city as well as by name, or later entries will overwrite earlier ones and a
     * selected district can resolve to the wrong city. This field's name differs from jsonShangxi
     * by one letter only, so check which of the two a caller reads before changing either. The
     * array holds 11 city objects, from 临汾 to 吕梁.
     */
    private String jsonShanxi = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"吉县\",\n" +
            "            \"霍州市\",\n" +
            "            \"蒲县\",\n" +
            "            \"侯马市\",\n" +
            "            \"尧都区\",\n" +
            "            \"汾西县\",\n" +
            "            \"翼城县\",\n" +
            "            \"隰县\",\n" +
            "            \"永和县\",\n" +
            "            \"乡宁县\",\n" +
            "            \"大宁县\",\n" +
            "            \"浮山县\",\n" +
            "            \"曲沃县\",\n" +
            "            \"古县\",\n" +
            "            \"安泽县\",\n" +
            "            \"襄汾县\",\n" +
            "            \"洪洞县\"\n" +
            "        ],\n" +
            "        \"city\": \"临汾\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"榆次区\",\n" +
            "            \"和顺县\",\n" +
            "            \"昔阳县\",\n" +
            "            \"榆社县\",\n" +
            "            \"左权县\",\n" +
            "            \"祁县\",\n" +
            "            \"平遥县\",\n" +
            "            \"寿阳县\",\n" +
            "            \"太谷县\",\n" +
            "            \"灵石县\",\n" +
            "            \"介休市\"\n" +
            "        ],\n" +
            "        \"city\": \"晋中\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"怀仁县\",\n" +
            "            \"朔城区\",\n" +
            "            \"右玉县\",\n" +
            "            \"应县\",\n" +
            "            \"山阴县\",\n" +
            "            \"平鲁区\"\n" +
            "        ],\n" +
            "        \"city\": \"朔州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"平陆县\",\n" +
            "            \"夏县\",\n" +
            "            \"新绛县\",\n" +
            "            \"稷山县\",\n" +
            "            \"垣曲县\",\n" +
            "            \"绛县\",\n" +
            "            \"临猗县\",\n" +
            "            \"盐湖区\",\n" +
            "            \"闻喜县\",\n" +
            "            \"万荣县\",\n" +
            "            \"芮城县\",\n" +
            "            \"永济市\",\n" +
            "            \"河津市\"\n" +
            "        ],\n" +
            "        \"city\": \"运城\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"沁水县\",\n" +
            "            \"阳城县\",\n" +
            "            \"高平市\",\n" +
            "            \"泽州县\",\n" +
            "            \"陵川县\",\n" +
            "            \"城区\"\n" +
            "        ],\n" +
            "        \"city\": \"晋城\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"城区\",\n" +
            "            \"平定县\",\n" +
            "            \"盂县\",\n" +
            "            \"矿区\",\n" +
            "            \"郊区\"\n" +
            "        ],\n" +
            "        \"city\": \"阳泉\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"原平市\",\n" +
            "            \"神池县\",\n" +
            "            \"偏关县\",\n" +
            "            \"保德县\",\n" +
            "            \"定襄县\",\n" +
            "            \"五台县\",\n" +
            "            \"代县\",\n" +
            "            \"繁峙县\",\n" +
            "            \"河曲县\",\n" +
            "            \"岢岚县\",\n" +
            "            \"五寨县\",\n" +
            "            \"忻府区\",\n" +
            "            \"宁武县\",\n" +
            "            \"静乐县\"\n" +
            "        ],\n" +
            "        \"city\": \"忻州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"大同县\",\n" +
            "            \"新荣区\",\n" +
            "            \"南郊区\",\n" +
            "            \"城区\",\n" +
            "            \"矿区\",\n" +
            "            \"天镇县\",\n" +
            "            \"阳高县\",\n" +
            "            \"灵丘县\",\n" +
            "            \"广灵县\",\n" +
            "            \"左云县\",\n" +
            "            \"浑源县\"\n" +
            "        ],\n" +
            "        \"city\": \"大同\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"黎城县\",\n" +
            "            \"壶关县\",\n" +
            "            \"长子县\",\n" +
            "            \"武乡县\",\n" +
            "            \"沁县\",\n" +
            "            \"沁源县\",\n" +
            "            \"潞城市\",\n" +
            "            \"屯留县\",\n" +
            "            \"平顺县\",\n" +
            "            \"长治县\",\n" +
            "            \"襄垣县\",\n" +
            "            \"城区\",\n" +
            "            \"郊区\"\n" +
            "        ],\n" +
            "        \"city\": \"长治\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"杏花岭区\",\n" +
            "            \"尖草坪区\",\n" +
            "            \"万柏林区\",\n" +
            "            \"晋源区\",\n" +
            "            \"清徐县\",\n" +
            "            \"阳曲县\",\n" +
            "            \"娄烦县\",\n" +
            "            \"古交市\",\n" +
            "            \"迎泽区\",\n" +
            "            \"小店区\"\n" +
            "        ],\n" +
            "        \"city\": \"太原\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"石楼县\",\n" +
            "            \"岚县\",\n" +
            "            \"柳林县\",\n" +
            "            \"临县\",\n" +
            "            \"方山县\",\n" +
            "            \"中阳县\",\n" +
            "            \"交口县\",\n" +
            "            \"孝义市\",\n" +
            "            \"汾阳市\",\n" +
            "            \"文水县\",\n" +
            "            \"离石区\",\n" +
            "            \"兴县\",\n" +
            "            \"交城县\"\n" +
            "        ],\n" +
            "        \"city\": \"吕梁\"\n" +
            "    }\n" +
            "]";
    /**
     * Some entries here have no trailing 县 or 区 (for example "河南", "互助", "民和", "大通", "门源"), and
     * the city "海东地" is spelled as shown. Matching against these names has to use the exact
     * strings, not a normalised or suffixed form. The array holds 8 city objects, from 黄南 to 海西.
     */
    private String jsonQinghai = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"河南\",\n" +
            "            \"泽库县\",\n" +
            "            \"尖扎县\",\n" +
            "            \"同仁县\"\n" +
            "        ],\n" +
            "        \"city\": \"黄南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"乐都县\",\n" +
            "            \"互助\",\n" +
            "            \"平安县\",\n" +
            "            \"民和\",\n" +
            "            \"化隆\",\n" +
            "            \"循化\"\n" +
            "        ],\n" +
            "        \"city\": \"海东地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"班玛县\",\n" +
            "            \"甘德县\",\n" +
            "            \"达日县\",\n" +
            "            \"久治县\",\n" +
            "            \"玛沁县\",\n" +
            "            \"玛多县\"\n" +
            "        ],\n" +
            "        \"city\": \"果洛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"湟中县\",\n" +
            "            \"湟源县\",\n" +
            "            \"城北区\",\n" +
            "            \"大通\",\n" +
            "            \"城西区\",\n" +
            "            \"城中区\",\n" +
            "            \"城东区\"\n" +
            "        ],\n" +
            "        \"city\": \"西宁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"刚察县\",\n" +
            "            \"海晏县\",\n" +
            "            \"祁连县\",\n" +
            "            \"门源\"\n" +
            "        ],\n" +
            "        \"city\": \"海北\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"玉树县\",\n" +
            "            \"称多县\",\n" +
            "            \"杂多县\",\n" +
            "            \"囊谦县\",\n" +
            "            \"治多县\",\n" +
            "            \"曲麻莱县\"\n" +
            "        ],\n" +
            "        \"city\": \"玉树\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"贵南县\",\n" +
            "            \"贵德县\",\n" +
            "            \"兴海县\",\n" +
            "            \"同德县\",\n" +
            "            \"共和县\"\n" +
            "        ],\n" +
            "        \"city\": \"海南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"天峻县\",\n" +
            "            \"都兰县\",\n" +
            "            \"格尔木市\",\n" +
            "            \"乌兰县\",\n" +
            "            \"德令哈市\"\n" +
            "        ],\n" +
            "        \"city\": \"海西\"\n" +
            "    }\n" +
            "]";
    /**
     * The smallest of the four arrays: 5 city objects, from 石嘴山 to 吴忠, with 3 to 6 areas each. No
     * area name repeats within this array. That holds for this data only, so code should not rely
     * on it in general.
     */
    private String jsonNingxia = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"大武口区\",\n" +
            "            \"惠农区\",\n" +
            "            \"平罗县\"\n" +
            "        ],\n" +
            "        \"city\": \"石嘴山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"原州区\",\n" +
            "            \"彭阳县\",\n" +
            "            \"泾源县\",\n" +
            "            \"隆德县\",\n" +
            "            \"西吉县\"\n" +
            "        ],\n" +
            "        \"city\": \"固原\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"海原县\",\n" +
            "            \"中宁县\",\n" +
            "            \"沙坡头区\"\n" +
            "        ],\n" +
            "        \"city\": \"中卫\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"贺兰县\",\n" +
            "            \"灵武市\",\n" +
            "            \"金凤区\",\n" +
            "            \"永宁县\",\n" +
            "            \"兴庆区\",\n" +
            "            \"西夏区\"\n" +
            "        ],\n" +
            "        \"city\": \"银川\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"青铜峡市\",\n" +
            "            \"同心县\",\n" +
            "            \"盐池县\",\n" +
            "            \"利通区\"\n" +
            "        ],\n" +
            "        \"city\": \"吴忠\"\n" +
            "    }\n" +
            "]";
}
