package com.velnenia.app.module;
import java.util.List;
import java.util.Map;

// City lookup maps and the built-in per-region JSON city lists.
public class CityJson {
    /**
     * This field is not set where it is declared, so it reads as null until something assigns it.
     * Any reader must handle that case or run after the assignment. It has the same key and value
     * types as provinceCityMap, with each key mapping to a list of BaseInfo<String>.
     */
    private Map<String, List<BaseInfo<String>>> cityAreaMap;
    /**
     * This field is also not initialised at declaration and stays null until assigned. It shares
     * its type with cityAreaMap, so a lookup in the wrong map still compiles and only fails at
     * runtime, by returning null or the wrong list.
     */
    private Map<String, List<BaseInfo<String>>> provinceCityMap;

    /**
     * Every region string in this class has one shape: a JSON array of objects, each holding an
     * "areas" array of strings and a "city" string. The leading space, the line breaks and the
     * indentation sit between JSON tokens, so a standard parser reads the same value without them.
     * In this list and in jsonShanghai, jsonTianjing and jsonChongqin, every "areas" array is
     * empty and the district names go in "city". Code that reads "areas" from these entries
     * therefore always gets an empty list. Names here carry no administrative suffix, for example
     * "海淀" rather than "海淀区". An exact string match must use that same form. This list holds 18
     * entries.
     */
    private String jsonBeijing = " [\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"通州\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"房山\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"昌平\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"顺义\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"怀柔\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"大兴\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"密云\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"平谷\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"延庆\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"东城\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"崇文\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"西城\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"朝阳\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"宣武\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"石景山\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"丰台\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"门头沟\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"海淀\"\n" +
            "        }\n" +
            "    ]";

    /**
     * This list holds 19 entries, all with empty "areas". The suffix-free rule applies to every
     * name, including "浦东新", so comparing by string equality against "浦东新区" finds nothing. "普陀"
     * here and "普陀区" under "舟山" in jsonZhejiang are different strings. They stay apart as keys
     * only because one carries the suffix and the other does not, so adding or dropping a suffix
     * on either side can make them collide.
     */
    private String jsonShanghai = " [\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"普陀\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"闸北\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"虹口\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"杨浦\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"卢湾\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"徐汇\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"长宁\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"静安\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"黄浦\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"金山\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"浦东新\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"嘉定\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"闵行\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"宝山\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"南汇\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"青浦\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"松江\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"奉贤\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"areas\": [],\n" +
            "            \"city\": \"崇明\"\n" +
            "        }\n" +
            "    ]";

    /**
     * This list holds 18 entries with empty "areas", in the same suffix-free form. It has no
     * leading space and uses shallower indentation than the two lists above, which changes nothing
     * once parsed. The entries follow no alphabetical or stroke order, so anything that keeps the
     * parsed order shows them in exactly this sequence. Reordering the lines changes that order.
     */
    private String jsonTianjing = "[\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"武清\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"河东\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"和平\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"西青\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"津南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"大港\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"东丽\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"塘沽\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"汉沽\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"河北\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"红桥\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"河西\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"南开\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"蓟县\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"宁河\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"静海\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"宝坻\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"北辰\"\n" +
            "    }\n" +
            "]";

    /**
     * At 40 entries this is the longest of the lists with empty "areas". Names again drop the
     * suffix, so "江北" here and "江北区" under "宁波" in jsonZhejiang do not match each other by string
     * equality. As with the other lists, order comes only from the line order here. Adding an
     * entry means inserting a complete object and keeping the comma after every object except the
     * last, or the whole string stops being valid JSON.
     */
    private String jsonChongqin = "[\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"开县\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"江北\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"沙坪坝\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"九龙坡\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"南岸\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"北碚\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"万盛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"双桥\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"渝北\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"巴南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"黔江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"垫江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"武隆\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"巫山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"巫溪\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"云阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"奉节\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"忠县\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"梁平\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"璧山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"荣昌\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"大足\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"铜梁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"潼南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"綦江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"长寿\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"彭水\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"酉阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"合川\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"江津\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"南川\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"永川\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"丰都\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"城口\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"大渡口\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"渝中\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"涪陵\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"万州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"石柱\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"秀山\"\n" +
            "    }\n" +
            "]";

    /**
     * This is the only list whose "areas" arrays are filled: 11 cities and 90 districts in total,
     * from 4 under "舟山" to 13 under "杭州". Here the naming rule differs from the lists above.
     * "city" drops the trailing 市, while each area keeps its 区, 县 or 市, for example "龙泉市" under
     * "丽水". An area name may look like its city name and still be a separate string, such as "绍兴县"
     * under "绍兴". A new city needs both keys. An empty "areas" array is still valid, as the other
     * lists show.
     */
    private String jsonZhejiang = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"莲都区\",\n" +
            "            \"青田县\",\n" +
            "            \"缙云县\",\n" +
            "            \"龙泉市\",\n" +
            "            \"景宁畲族自治县\",\n" +
            "            \"庆元县\",\n" +
            "            \"云和县\",\n" +
            "            \"遂昌县\",\n" +
            "            \"松阳县\"\n" +
            "        ],\n" +
            "        \"city\": \"丽水\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"普陀区\",\n" +
            "            \"定海区\",\n" +
            "            \"嵊泗县\",\n" +
            "            \"岱山县\"\n" +
            "        ],\n" +
            "        \"city\": \"舟山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"鄞州区\",\n" +
            "            \"象山县\",\n" +
            "            \"北仑区\",\n" +
            "            \"镇海区\",\n" +
            "            \"慈溪市\",\n" +
            "            \"奉化市\",\n" +
            "            \"宁海县\",\n" +
            "            \"海曙区\",\n" +
            "            \"江东区\",\n" +
            "            \"江北区\",\n" +
            "            \"余姚市\"\n" +
            "        ],\n" +
            "        \"city\": \"宁波\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"常山县\",\n" +
            "            \"开化县\",\n" +
            "            \"柯城区\",\n" +
            "            \"衢江区\",\n" +
            "            \"江山市\",\n" +
            "            \"龙游县\"\n" +
            "        ],\n" +
            "        \"city\": \"衢州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"鹿城区\",\n" +
            "            \"龙湾区\",\n" +
            "            \"乐清市\",\n" +
            "            \"文成县\",\n" +
            "            \"苍南县\",\n" +
            "            \"瑞安市\",\n" +
            "            \"泰顺县\",\n" +
            "            \"洞头县\",\n" +
            "            \"瓯海区\",\n" +
            "            \"平阳县\",\n" +
            "            \"永嘉县\"\n" +
            "        ],\n" +
            "        \"city\": \"温州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"萧山区\",\n" +
            "            \"余杭区\",\n" +
            "            \"桐庐县\",\n" +
            "            \"淳安县\",\n" +
            "            \"拱墅区\",\n" +
            "            \"江干区\",\n" +
            "            \"下城区\",\n" +
            "            \"上城区\",\n" +
            "            \"临安市\",\n" +
            "            \"滨江区\",\n" +
            "            \"西湖区\",\n" +
            "            \"建德市\",\n" +
            "            \"富阳市\"\n" +
            "        ],\n" +
            "        \"city\": \"杭州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"玉环县\",\n" +
            "            \"路桥区\",\n" +
            "            \"三门县\",\n" +
            "            \"天台县\",\n" +
            "            \"仙居县\",\n" +
            "            \"温岭市\",\n" +
            "            \"黄岩区\",\n" +
            "            \"椒江区\",\n" +
            "            \"临海市\"\n" +
            "        ],\n" +
            "        \"city\": \"台州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"秀城区\",\n" +
            "            \"秀洲区\",\n" +
            "            \"嘉善县\",\n" +
            "            \"海盐县\",\n" +
            "            \"海宁市\",\n" +
            "            \"平湖市\",\n" +
            "            \"桐乡市\"\n" +
            "        ],\n" +
            "        \"city\": \"嘉兴\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"新昌县\",\n" +
            "            \"绍兴县\",\n" +
            "            \"越城区\",\n" +
            "            \"嵊州市\",\n" +
            "            \"上虞市\",\n" +
            "            \"诸暨市\"\n" +
            "        ],\n" +
            "        \"city\": \"绍兴\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"东阳市\",\n" +
            "            \"永康市\",\n" +
            "            \"兰溪市\",\n" +
            "            \"义乌市\",\n" +
            "            \"浦江县\",\n" +
            "            \"磐安县\",\n" +
            "            \"武义县\",\n" +
            "            \"金东区\",\n" +
            "            \"婺城区\"\n" +
            "        ],\n" +
            "        \"city\": \"金华\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"德清县\",\n" +
            "            \"长兴县\",\n" +
            "            \"安吉县\",\n" +
            "            \"吴兴区\",\n" +
            "            \"南浔区\"\n" +
            "        ],\n" +
            "        \"city\": \"湖州\"\n" +
            "    }\n" +
            "]";
}
