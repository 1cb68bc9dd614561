/*
 * Turns a fixed set of per-province JSON strings into two lookup maps for a province, city and
 * area picker. getProvince returns the ordered province list. Each time it runs, it also replaces
 * provinceCityMap and cityAreaMap with new maps, filled by passing each JSON string through
 * getListByJson. getCity and getArea call getProvince themselves when the maps are still null, so
 * callers may use them in any order. Lists returned by any method are the objects held in the
 * maps, not copies, and every id is the element's position written as a decimal string.
 */
package com.velnenia.app.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


// City lookup maps and the built-in per-region JSON city lists.
/**
 * Province, city and area data kept as JSON text, with the lookups built from it.
 */
public class CityJson {
    /**
     * Keyed by the province name and city name joined with no separator, for example "浙江杭州". It is
     * null until getProvince first runs. Only cities whose JSON areas array is non-empty get a
     * key, which is why every Beijing or Hong Kong district, and 中山 in Guangdong, has no entry
     * here. Because no separator is used, two different pairs could only produce the same key if
     * one province name were a prefix of another, and none of the 34 names added in getProvince
     * is.
     */
    private Map<String, List<BaseInfo<String>>> cityAreaMap;
    /**
     * Keyed by province name exactly as written in the provinceList entries. Each value is the
     * city list that getListByJson returned for that province. It is null until getProvince first
     * runs and is replaced with a new map each time getProvince runs again.
     */
    private Map<String, List<BaseInfo<String>>> provinceCityMap;

    /**
     * Parsed under the province key "北京" into 18 city entries. Every areas array is empty, so this
     * string adds no cityAreaMap key. Ids follow array order, so 通州 gets "0" and 海淀 gets "17". The
     * string begins with a space before the bracket; the org.json tokenizer skips leading
     * whitespace, so it parses the same way the other strings do.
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
     * Parsed under "上海" into 19 entries, none with areas, so getArea returns null for each of
     * them. 普陀 gets id "0" and 崇明 gets id "18". Like jsonBeijing, it starts with a space that the
     * JSON tokenizer skips.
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
     * Parsed under "天津" into 18 entries with no areas. One city is named 河北, the same text as the
     * province 河北. That causes no clash: provinceCityMap is keyed by province name only, so
     * getCity("河北") still returns the Hebei list, and this empty-areas city never gets a
     * cityAreaMap key.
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
     * Parsed under "重庆" into 40 entries, the longest city list of any province here, all with
     * empty areas. Ids run from "0" for 开县 to "39" for 秀山. getArea returns null for every one of
     * them.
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
     * Parsed under "浙江" into 11 cities, and each has areas, so 11 cityAreaMap keys are made. For
     * example, 杭州 sits at index 5 and gets id "5". Its 13 areas get ids "0" through "12" under the
     * key "浙江杭州". Its 西湖区 also appears under 南昌 in jsonJiangxi, but the province prefix keeps the
     * two lists apart.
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

	/**
	 * Parsed under "广东" into 21 cities, 20 of which have areas. 中山 at index 19 has an empty array,
	 * so getCity lists it with id "19" while getArea("广东", "中山") returns null. 深圳, at id "9", maps
	 * its six areas to ids "0" for 南山区 through "5" for 罗湖区.
	 */
	private String jsonGuangdong = "[\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"香洲区\",\n" +
			"            \"斗门区\",\n" +
			"            \"金湾区\"\n" +
			"        ],\n" +
			"        \"city\": \"珠海\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"博罗县\",\n" +
			"            \"惠城区\",\n" +
			"            \"龙门县\",\n" +
			"            \"惠东县\",\n" +
			"            \"惠阳区\"\n" +
			"        ],\n" +
			"        \"city\": \"惠州\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"连山壮族瑶族自治县\",\n" +
			"            \"阳山县\",\n" +
			"            \"佛冈县\",\n" +
			"            \"清城区\",\n" +
			"            \"连南瑶族自治县\",\n" +
			"            \"清新县\",\n" +
			"            \"英德市\",\n" +
			"            \"连州市\"\n" +
			"        ],\n" +
			"        \"city\": \"清远\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"南雄市\",\n" +
			"            \"乐昌市\",\n" +
			"            \"浈江区\",\n" +
			"            \"武江区\",\n" +
			"            \"翁源县\",\n" +
			"            \"仁化县\",\n" +
			"            \"始兴县\",\n" +
			"            \"曲江区\",\n" +
			"            \"新丰县\",\n" +
			"            \"乳源瑶族自治县\"\n" +
			"        ],\n" +
			"        \"city\": \"韶关\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"台山市\",\n" +
			"            \"开平市\",\n" +
			"            \"江海区\",\n" +
			"            \"新会区\",\n" +
			"            \"蓬江区\",\n" +
			"            \"鹤山市\",\n" +
			"            \"恩平市\"\n" +
			"        ],\n" +
			"        \"city\": \"江门\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"普宁市\",\n" +
			"            \"惠来县\",\n" +
			"            \"榕城区\",\n" +
			"            \"揭东县\",\n" +
			"            \"揭西县\"\n" +
			"        ],\n" +
			"        \"city\": \"揭阳\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"郁南县\",\n" +
			"            \"云安县\",\n" +
			"            \"云城区\",\n" +
			"            \"新兴县\",\n" +
			"            \"罗定市\"\n" +
			"        ],\n" +
			"        \"city\": \"云浮\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"南海区\",\n" +
			"            \"禅城区\",\n" +
			"            \"三水区\",\n" +
			"            \"顺德区\",\n" +
			"            \"高明区\"\n" +
			"        ],\n" +
			"        \"city\": \"佛山\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"海珠区\",\n" +
			"            \"天河区\",\n" +
			"            \"花都区\",\n" +
			"            \"番禺区\",\n" +
			"            \"黄埔区\",\n" +
			"            \"白云区\",\n" +
			"            \"从化市\",\n" +
			"            \"增城市\",\n" +
			"            \"荔湾区\",\n" +
			"            \"越秀区\",\n" +
			"            \"萝岗区\",\n" +
			"            \"南沙区\"\n" +
			"        ],\n" +
			"        \"city\": \"广州\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"南山区\",\n" +
			"            \"宝安区\",\n" +
			"            \"龙岗区\",\n" +
			"            \"盐田区\",\n" +
			"            \"福田区\",\n" +
			"            \"罗湖区\"\n" +
			"        ],\n" +
			"        \"city\": \"深圳\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"源城区\",\n" +
			"            \"紫金县\",\n" +
			"            \"龙川县\",\n" +
			"            \"连平县\",\n" +
			"            \"东源县\",\n" +
			"            \"和平县\"\n" +
			"        ],\n" +
			"        \"city\": \"河源\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"龙湖区\",\n" +
			"            \"潮阳区\",\n" +
			"            \"金平区\",\n" +
			"            \"潮南区\",\n" +
			"            \"濠江区\",\n" +
			"            \"南澳县\",\n" +
			"            \"澄海区\"\n" +
			"        ],\n" +
			"        \"city\": \"汕头\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"陆河县\",\n" +
			"            \"陆丰市\",\n" +
			"            \"城区\",\n" +
			"            \"海丰县\"\n" +
			"        ],\n" +
			"        \"city\": \"汕尾\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"化州市\",\n" +
			"            \"高州市\",\n" +
			"            \"信宜市\",\n" +
			"            \"电白县\",\n" +
			"            \"茂港区\",\n" +
			"            \"茂南区\"\n" +
			"        ],\n" +
			"        \"city\": \"茂名\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"四会市\",\n" +
			"            \"端州区\",\n" +
			"            \"鼎湖区\",\n" +
			"            \"广宁县\",\n" +
			"            \"怀集县\",\n" +
			"            \"封开县\",\n" +
			"            \"德庆县\",\n" +
			"            \"高要市\"\n" +
			"        ],\n" +
			"        \"city\": \"肇庆\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"厚街\",\n" +
			"            \"樟木头\",\n" +
			"            \"石龙\",\n" +
			"            \"长安\",\n" +
			"            \"虎门\"\n" +
			"        ],\n" +
			"        \"city\": \"东莞\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"遂溪县\",\n" +
			"            \"赤坎区\",\n" +
			"            \"霞山区\",\n" +
			"            \"雷州市\",\n" +
			"            \"廉江市\",\n" +
			"            \"徐闻县\",\n" +
			"            \"麻章区\",\n" +
			"            \"吴川市\",\n" +
			"            \"坡头区\"\n" +
			"        ],\n" +
			"        \"city\": \"湛江\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"湘桥区\",\n" +
			"            \"潮安县\",\n" +
			"            \"饶平县\"\n" +
			"        ],\n" +
			"        \"city\": \"潮州\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"阳春市\",\n" +
			"            \"阳东县\",\n" +
			"            \"阳西县\",\n" +
			"            \"江城区\"\n" +
			"        ],\n" +
			"        \"city\": \"阳江\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [],\n" +
			"        \"city\": \"中山\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"蕉岭县\",\n" +
			"            \"兴宁市\",\n" +
			"            \"梅县\",\n" +
			"            \"梅江区\",\n" +
			"            \"丰顺县\",\n" +
			"            \"大埔县\",\n" +
			"            \"平远县\",\n" +
			"            \"五华县\"\n" +
			"        ],\n" +
			"        \"city\": \"梅州\"\n" +
			"    }\n" +
			"]";
	
	/**
	 * Parsed under "江苏" into 13 cities, all with areas. 南京 (id "6") and 徐州 (id "7") both contain
	 * 鼓楼区, stored under the separate keys "江苏南京" and "江苏徐州". In those lists 鼓楼区 gets id "6" and id
	 * "0" respectively, because ids count within each list.
	 */
	private String jsonJiangsu = "[\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"连云区\",\n" +
			"            \"新浦区\",\n" +
			"            \"灌云县\",\n" +
			"            \"东海县\",\n" +
			"            \"海州区\",\n" +
			"            \"赣榆县\",\n" +
			"            \"灌南县\"\n" +
			"        ],\n" +
			"        \"city\": \"连云港\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"滨海县\",\n" +
			"            \"阜宁县\",\n" +
			"            \"射阳县\",\n" +
			"            \"建湖县\",\n" +
			"            \"亭湖区\",\n" +
			"            \"盐都区\",\n" +
			"            \"响水县\",\n" +
			"            \"东台市\",\n" +
			"            \"大丰市\"\n" +
			"        ],\n" +
			"        \"city\": \"盐城\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"江阴市\",\n" +
			"            \"滨湖区\",\n" +
			"            \"惠山区\",\n" +
			"            \"锡山区\",\n" +
			"            \"北塘区\",\n" +
			"            \"南长区\",\n" +
			"            \"崇安区\",\n" +
			"            \"宜兴市\"\n" +
			"        ],\n" +
			"        \"city\": \"无锡\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"泗洪县\",\n" +
			"            \"泗阳县\",\n" +
			"            \"沭阳县\",\n" +
			"            \"宿豫区\",\n" +
			"            \"宿城区\"\n" +
			"        ],\n" +
			"        \"city\": \"宿迁\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"邗江区\",\n" +
			"            \"广陵区\",\n" +
			"            \"宝应县\",\n" +
			"            \"维扬区\",\n" +
			"            \"高邮市\",\n" +
			"            \"仪征市\",\n" +
			"            \"江都市\"\n" +
			"        ],\n" +
			"        \"city\": \"扬州\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"丹徒区\",\n" +
			"            \"润州区\",\n" +
			"            \"句容市\",\n" +
			"            \"丹阳市\",\n" +
			"            \"扬中市\",\n" +
			"            \"京口区\"\n" +
			"        ],\n" +
			"        \"city\": \"镇江\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"浦口区\",\n" +
			"            \"栖霞区\",\n" +
			"            \"雨花台区\",\n" +
			"            \"江宁区\",\n" +
			"            \"秦淮区\",\n" +
			"            \"建邺区\",\n" +
			"            \"鼓楼区\",\n" +
			"            \"下关区\",\n" +
			"            \"六合区\",\n" +
			"            \"高淳区\",\n" +
			"            \"白下区\",\n" +
			"            \"玄武区\",\n" +
			"            \"溧水区\"\n" +
			"        ],\n" +
			"        \"city\": \"南京\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"鼓楼区\",\n" +
			"            \"邳州市\",\n" +
			"            \"新沂市\",\n" +
			"            \"泉山区\",\n" +
			"            \"贾汪区\",\n" +
			"            \"九里区\",\n" +
			"            \"云龙区\",\n" +
			"            \"睢宁县\",\n" +
			"            \"铜山县\",\n" +
			"            \"沛县\",\n" +
			"            \"丰县\"\n" +
			"        ],\n" +
			"        \"city\": \"徐州\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"姜堰市\",\n" +
			"            \"靖江市\",\n" +
			"            \"泰兴市\",\n" +
			"            \"高港区\",\n" +
			"            \"兴化市\",\n" +
			"            \"海陵区\"\n" +
			"        ],\n" +
			"        \"city\": \"泰州\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"启东市\",\n" +
			"            \"如皋市\",\n" +
			"            \"海安县\",\n" +
			"            \"如东县\",\n" +
			"            \"通州市\",\n" +
			"            \"海门市\",\n" +
			"            \"港闸区\",\n" +
			"            \"崇川区\"\n" +
			"        ],\n" +
			"        \"city\": \"南通\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"天宁区\",\n" +
			"            \"钟楼区\",\n" +
			"            \"戚墅堰区\",\n" +
			"            \"新北区\",\n" +
			"            \"武进区\",\n" +
			"            \"溧阳市\",\n" +
			"            \"金坛市\"\n" +
			"        ],\n" +
			"        \"city\": \"常州\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"涟水县\",\n" +
			"            \"清浦区\",\n" +
			"            \"淮阴区\",\n" +
			"            \"楚州区\",\n" +
			"            \"清河区\",\n" +
			"            \"盱眙县\",\n" +
			"            \"洪泽县\",\n" +
			"            \"金湖县\"\n" +
			"        ],\n" +
			"        \"city\": \"淮安\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"吴江市\",\n" +
			"            \"平江区\",\n" +
			"            \"金阊区\",\n" +
			"            \"昆山市\",\n" +
			"            \"张家港市\",\n" +
			"            \"太仓市\",\n" +
			"            \"沧浪区\",\n" +
			"            \"吴中区\",\n" +
			"            \"虎丘区\",\n" +
			"            \"常熟市\",\n" +
			"            \"相城区\"\n" +
			"        ],\n" +
			"        \"city\": \"苏州\"\n" +
			"    }\n" +
			"]";

    /**
     * Stored under "山东" by getProvince; it yields 17 cities, all with areas. 市中区 appears in 济南, 济宁
     * and 枣庄, and since area ids restart in each list it gets id "8", "5" and "1" respectively. 莱芜
     * has the smallest area list in this string, with ids "0" and "1".
     */
    private String jsonShangdong = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"淄川区\",\n" +
            "            \"博山区\",\n" +
            "            \"张店区\",\n" +
            "            \"周村区\",\n" +
            "            \"临淄区\",\n" +
            "            \"沂源县\",\n" +
            "            \"桓台县\",\n" +
            "            \"高青县\"\n" +
            "        ],\n" +
            "        \"city\": \"淄博\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"芝罘区\",\n" +
            "            \"福山区\",\n" +
            "            \"牟平区\",\n" +
            "            \"莱山区\",\n" +
            "            \"招远市\",\n" +
            "            \"蓬莱市\",\n" +
            "            \"莱州市\",\n" +
            "            \"莱阳市\",\n" +
            "            \"海阳市\",\n" +
            "            \"长岛县\",\n" +
            "            \"龙口市\",\n" +
            "            \"栖霞市\"\n" +
            "        ],\n" +
            "        \"city\": \"烟台\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"莒县\",\n" +
            "            \"五莲县\",\n" +
            "            \"岚山区\",\n" +
            "            \"东港区\"\n" +
            "        ],\n" +
            "        \"city\": \"日照\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"鄄城县\",\n" +
            "            \"东明县\",\n" +
            "            \"郓城县\",\n" +
            "            \"巨野县\",\n" +
            "            \"成武县\",\n" +
            "            \"单县\",\n" +
            "            \"曹县\",\n" +
            "            \"牡丹区\",\n" +
            "            \"定陶县\"\n" +
            "        ],\n" +
            "        \"city\": \"荷泽\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"寒亭区\",\n" +
            "            \"潍城区\",\n" +
            "            \"临朐县\",\n" +
            "            \"昌乐县\",\n" +
            "            \"高密市\",\n" +
            "            \"昌邑市\",\n" +
            "            \"寿光市\",\n" +
            "            \"诸城市\",\n" +
            "            \"安丘市\",\n" +
            "            \"奎文区\",\n" +
            "            \"坊子区\",\n" +
            "            \"青州市\"\n" +
            "        ],\n" +
            "        \"city\": \"潍坊\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"平阴县\",\n" +
            "            \"长清区\",\n" +
            "            \"历下区\",\n" +
            "            \"商河县\",\n" +
            "            \"章丘市\",\n" +
            "            \"历城区\",\n" +
            "            \"天桥区\",\n" +
            "            \"槐荫区\",\n" +
            "            \"市中区\",\n" +
            "            \"济阳县\"\n" +
            "        ],\n" +
            "        \"city\": \"济南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"梁山县\",\n" +
            "            \"邹城市\",\n" +
            "            \"兖州市\",\n" +
            "            \"泗水县\",\n" +
            "            \"汶上县\",\n" +
            "            \"市中区\",\n" +
            "            \"任城区\",\n" +
            "            \"鱼台县\",\n" +
            "            \"微山县\",\n" +
            "            \"嘉祥县\",\n" +
            "            \"金乡县\",\n" +
            "            \"曲阜市\"\n" +
            "        ],\n" +
            "        \"city\": \"济宁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"李沧区\",\n" +
            "            \"城阳区\",\n" +
            "            \"即墨市\",\n" +
            "            \"胶州市\",\n" +
            "            \"胶南市\",\n" +
            "            \"平度市\",\n" +
            "            \"市南区\",\n" +
            "            \"市北区\",\n" +
            "            \"四方区\",\n" +
            "            \"黄岛区\",\n" +
            "            \"崂山区\",\n" +
            "            \"莱西市\"\n" +
            "        ],\n" +
            "        \"city\": \"青岛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"沂南县\",\n" +
            "            \"河东区\",\n" +
            "            \"罗庄区\",\n" +
            "            \"兰山区\",\n" +
            "            \"蒙阴县\",\n" +
            "            \"临沭县\",\n" +
            "            \"平邑县\",\n" +
            "            \"莒南县\",\n" +
            "            \"苍山县\",\n" +
            "            \"费县\",\n" +
            "            \"郯城县\",\n" +
            "            \"沂水县\"\n" +
            "        ],\n" +
            "        \"city\": \"临沂\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"荣成市\",\n" +
            "            \"乳山市\",\n" +
            "            \"环翠区\",\n" +
            "            \"文登市\"\n" +
            "        ],\n" +
            "        \"city\": \"威海\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"钢城区\",\n" +
            "            \"莱城区\"\n" +
            "        ],\n" +
            "        \"city\": \"莱芜\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"泰山区\",\n" +
            "            \"岱岳区\",\n" +
            "            \"宁阳县\",\n" +
            "            \"东平县\",\n" +
            "            \"新泰市\",\n" +
            "            \"肥城市\"\n" +
            "        ],\n" +
            "        \"city\": \"泰安\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"东营区\",\n" +
            "            \"河口区\",\n" +
            "            \"垦利县\",\n" +
            "            \"利津县\",\n" +
            "            \"广饶县\"\n" +
            "        ],\n" +
            "        \"city\": \"东营\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"冠县\",\n" +
            "            \"东昌府区\",\n" +
            "            \"高唐县\",\n" +
            "            \"临清市\",\n" +
            "            \"阳谷县\",\n" +
            "            \"莘县\",\n" +
            "            \"茌平县\",\n" +
            "            \"东阿县\"\n" +
            "        ],\n" +
            "        \"city\": \"聊城\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"滕州市\",\n" +
            "            \"市中区\",\n" +
            "            \"台儿庄区\",\n" +
            "            \"山亭区\",\n" +
            "            \"薛城区\",\n" +
            "            \"峄城区\"\n" +
            "        ],\n" +
            "        \"city\": \"枣庄\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"惠民县\",\n" +
            "            \"阳信县\",\n" +
            "            \"滨城区\",\n" +
            "            \"邹平县\",\n" +
            "            \"博兴县\",\n" +
            "            \"沾化县\",\n" +
            "            \"无棣县\"\n" +
            "        ],\n" +
            "        \"city\": \"滨州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"庆云县\",\n" +
            "            \"宁津县\",\n" +
            "            \"齐河县\",\n" +
            "            \"临邑县\",\n" +
            "            \"夏津县\",\n" +
            "            \"平原县\",\n" +
            "            \"乐陵市\",\n" +
            "            \"武城县\",\n" +
            "            \"禹城市\",\n" +
            "            \"德城区\",\n" +
            "            \"陵县\"\n" +
            "        ],\n" +
            "        \"city\": \"德州\"\n" +
            "    }\n" +
            "]";

    /**
     * Parsed under "福建" into 9 cities, all with areas. 福州 sits at id "2" with 13 areas. One of
     * them is 鼓楼区, which also appears under 南京, 徐州 and 开封 in other provinces' keys without
     * conflict.
     */
    private String jsonFujian = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"松溪县\",\n" +
            "            \"政和县\",\n" +
            "            \"顺昌县\",\n" +
            "            \"光泽县\",\n" +
            "            \"建瓯市\",\n" +
            "            \"建阳市\",\n" +
            "            \"邵武市\",\n" +
            "            \"武夷山市\",\n" +
            "            \"浦城县\",\n" +
            "            \"延平区\"\n" +
            "        ],\n" +
            "        \"city\": \"南平\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"湖里区\",\n" +
            "            \"集美区\",\n" +
            "            \"同安区\",\n" +
            "            \"翔安区\",\n" +
            "            \"思明区\",\n" +
            "            \"海沧区\"\n" +
            "        ],\n" +
            "        \"city\": \"厦门\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"闽清县\",\n" +
            "            \"罗源县\",\n" +
            "            \"连江县\",\n" +
            "            \"闽侯县\",\n" +
            "            \"晋安区\",\n" +
            "            \"马尾区\",\n" +
            "            \"仓山区\",\n" +
            "            \"台江区\",\n" +
            "            \"鼓楼区\",\n" +
            "            \"平潭县\",\n" +
            "            \"永泰县\",\n" +
            "            \"福清市\",\n" +
            "            \"长乐市\"\n" +
            "        ],\n" +
            "        \"city\": \"福州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"周宁县\",\n" +
            "            \"屏南县\",\n" +
            "            \"福安市\",\n" +
            "            \"福鼎市\",\n" +
            "            \"蕉城区\",\n" +
            "            \"古田县\",\n" +
            "            \"霞浦县\",\n" +
            "            \"寿宁县\",\n" +
            "            \"柘荣县\"\n" +
            "        ],\n" +
            "        \"city\": \"宁德\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"漳平市\",\n" +
            "            \"新罗区\",\n" +
            "            \"长汀县\",\n" +
            "            \"上杭县\",\n" +
            "            \"永定县\",\n" +
            "            \"连城县\",\n" +
            "            \"武平县\"\n" +
            "        ],\n" +
            "        \"city\": \"龙岩\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"仙游县\",\n" +
            "            \"城厢区\",\n" +
            "            \"涵江区\",\n" +
            "            \"荔城区\",\n" +
            "            \"秀屿区\"\n" +
            "        ],\n" +
            "        \"city\": \"莆田\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"龙文区\",\n" +
            "            \"云霄县\",\n" +
            "            \"东山县\",\n" +
            "            \"长泰县\",\n" +
            "            \"诏安县\",\n" +
            "            \"漳浦县\",\n" +
            "            \"龙海市\",\n" +
            "            \"华安县\",\n" +
            "            \"平和县\",\n" +
            "            \"芗城区\",\n" +
            "            \"南靖县\"\n" +
            "        ],\n" +
            "        \"city\": \"漳州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"安溪县\",\n" +
            "            \"永春县\",\n" +
            "            \"德化县\",\n" +
            "            \"金门县\",\n" +
            "            \"石狮市\",\n" +
            "            \"晋江市\",\n" +
            "            \"南安市\",\n" +
            "            \"鲤城区\",\n" +
            "            \"洛江区\",\n" +
            "            \"丰泽区\",\n" +
            "            \"惠安县\",\n" +
            "            \"泉港区\"\n" +
            "        ],\n" +
            "        \"city\": \"泉州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"将乐县\",\n" +
            "            \"沙县\",\n" +
            "            \"建宁县\",\n" +
            "            \"清流县\",\n" +
            "            \"宁化县\",\n" +
            "            \"三元区\",\n" +
            "            \"明溪县\",\n" +
            "            \"梅列区\",\n" +
            "            \"永安市\",\n" +
            "            \"泰宁县\",\n" +
            "            \"大田县\",\n" +
            "            \"尤溪县\"\n" +
            "        ],\n" +
            "        \"city\": \"三明\"\n" +
            "    }\n" +
            "]";

    /**
     * Parsed under "安徽" into 17 cities, all with areas. The city 黄山 (id "1") lists 黄山区 as its area
     * "0". A city and an area may share text because the two are stored in different maps.
     */
    private String jsonAnhui = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"大通区\",\n" +
            "            \"谢家集区\",\n" +
            "            \"田家庵区\",\n" +
            "            \"潘集区\",\n" +
            "            \"八公山区\",\n" +
            "            \"凤台县\"\n" +
            "        ],\n" +
            "        \"city\": \"淮南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"黄山区\",\n" +
            "            \"屯溪区\",\n" +
            "            \"歙县\",\n" +
            "            \"徽州区\",\n" +
            "            \"黟县\",\n" +
            "            \"休宁县\",\n" +
            "            \"祁门县\"\n" +
            "        ],\n" +
            "        \"city\": \"黄山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"固镇县\",\n" +
            "            \"龙子湖区\",\n" +
            "            \"蚌山区\",\n" +
            "            \"淮上区\",\n" +
            "            \"禹会区\",\n" +
            "            \"五河县\",\n" +
            "            \"怀远县\"\n" +
            "        ],\n" +
            "        \"city\": \"蚌埠\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"包河区\",\n" +
            "            \"蜀山区\",\n" +
            "            \"庐阳区\",\n" +
            "            \"瑶海区\",\n" +
            "            \"肥西县\",\n" +
            "            \"肥东县\",\n" +
            "            \"长丰县\"\n" +
            "        ],\n" +
            "        \"city\": \"合肥\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"灵璧县\",\n" +
            "            \"泗县\",\n" +
            "            \"萧县\",\n" +
            "            \"砀山县\",\n" +
            "            \"埇桥区\"\n" +
            "        ],\n" +
            "        \"city\": \"宿州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"金安区\",\n" +
            "            \"裕安区\",\n" +
            "            \"寿县\",\n" +
            "            \"霍山县\",\n" +
            "            \"金寨县\",\n" +
            "            \"舒城县\",\n" +
            "            \"霍邱县\"\n" +
            "        ],\n" +
            "        \"city\": \"六安\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"东至县\",\n" +
            "            \"贵池区\",\n" +
            "            \"石台县\",\n" +
            "            \"青阳县\"\n" +
            "        ],\n" +
            "        \"city\": \"池州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"弋江区\",\n" +
            "            \"鸠江区\",\n" +
            "            \"镜湖区\",\n" +
            "            \"繁昌县\",\n" +
            "            \"南陵县\",\n" +
            "            \"三山区\",\n" +
            "            \"芜湖县\"\n" +
            "        ],\n" +
            "        \"city\": \"芜湖\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"宁国市\",\n" +
            "            \"绩溪县\",\n" +
            "            \"旌德县\",\n" +
            "            \"广德县\",\n" +
            "            \"泾县\",\n" +
            "            \"宣州区\",\n" +
            "            \"郎溪县\"\n" +
            "        ],\n" +
            "        \"city\": \"宣城\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"居巢区\",\n" +
            "            \"庐江县\",\n" +
            "            \"无为县\",\n" +
            "            \"含山县\",\n" +
            "            \"和县\"\n" +
            "        ],\n" +
            "        \"city\": \"巢湖\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"涡阳县\",\n" +
            "            \"谯城区\",\n" +
            "            \"利辛县\",\n" +
            "            \"蒙城县\"\n" +
            "        ],\n" +
            "        \"city\": \"亳州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"太和县\",\n" +
            "            \"临泉县\",\n" +
            "            \"颍泉区\",\n" +
            "            \"颍东区\",\n" +
            "            \"界首市\",\n" +
            "            \"颍上县\",\n" +
            "            \"阜南县\",\n" +
            "            \"颍州区\"\n" +
            "        ],\n" +
            "        \"city\": \"阜阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"狮子山区\",\n" +
            "            \"郊区\",\n" +
            "            \"铜官山区\",\n" +
            "            \"铜陵县\"\n" +
            "        ],\n" +
            "        \"city\": \"铜陵\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"烈山区\",\n" +
            "            \"相山区\",\n" +
            "            \"杜集区\",\n" +
            "            \"濉溪县\"\n" +
            "        ],\n" +
            "        \"city\": \"淮北\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"明光市\",\n" +
            "            \"南谯区\",\n" +
            "            \"来安县\",\n" +
            "            \"琅琊区\",\n" +
            "            \"凤阳县\",\n" +
            "            \"天长市\",\n" +
            "            \"全椒县\",\n" +
            "            \"定远县\"\n" +
            "        ],\n" +
            "        \"city\": \"滁州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"当涂县\",\n" +
            "            \"雨山区\",\n" +
            "            \"花山区\",\n" +
            "            \"金家庄区\"\n" +
            "        ],\n" +
            "        \"city\": \"马鞍山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"望江县\",\n" +
            "            \"宿松县\",\n" +
            "            \"桐城市\",\n" +
            "            \"岳西县\",\n" +
            "            \"潜山县\",\n" +
            "            \"太湖县\",\n" +
            "            \"大观区\",\n" +
            "            \"宜秀区\",\n" +
            "            \"怀宁县\",\n" +
            "            \"枞阳县\",\n" +
            "            \"迎江区\"\n" +
            "        ],\n" +
            "        \"city\": \"安庆\"\n" +
            "    }\n" +
            "]";


    /**
     * Parsed under "四川" into 21 cities, all with areas. 成都 is id "3" and has 19 areas, ending with
     * 金堂县 at id "18". 攀枝花 is the last city, id "20", with areas from 西区 at "0" to 东区 at "4".
     */
    private String jsonSichuan = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"翠屏区\",\n" +
            "            \"宜宾县\",\n" +
            "            \"南溪县\",\n" +
            "            \"屏山县\",\n" +
            "            \"兴文县\",\n" +
            "            \"筠连县\",\n" +
            "            \"珙县\",\n" +
            "            \"高县\",\n" +
            "            \"长宁县\",\n" +
            "            \"江安县\"\n" +
            "        ],\n" +
            "        \"city\": \"宜宾\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"巴州区\",\n" +
            "            \"南江县\",\n" +
            "            \"通江县\",\n" +
            "            \"平昌县\"\n" +
            "        ],\n" +
            "        \"city\": \"巴中\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"高坪区\",\n" +
            "            \"顺庆区\",\n" +
            "            \"南部县\",\n" +
            "            \"嘉陵区\",\n" +
            "            \"蓬安县\",\n" +
            "            \"营山县\",\n" +
            "            \"西充县\",\n" +
            "            \"仪陇县\",\n" +
            "            \"阆中市\"\n" +
            "        ],\n" +
            "        \"city\": \"南充\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"成华区\",\n" +
            "            \"龙泉驿区\",\n" +
            "            \"金牛区\",\n" +
            "            \"武侯区\",\n" +
            "            \"锦江区\",\n" +
            "            \"青羊区\",\n" +
            "            \"都江堰市\",\n" +
            "            \"温江区\",\n" +
            "            \"邛崃市\",\n" +
            "            \"彭州市\",\n" +
            "            \"新津县\",\n" +
            "            \"郫县\",\n" +
            "            \"青白江区\",\n" +
            "            \"新都区\",\n" +
            "            \"双流县\",\n" +
            "            \"大邑县\",\n" +
            "            \"崇州市\",\n" +
            "            \"蒲江县\",\n" +
            "            \"金堂县\"\n" +
            "        ],\n" +
            "        \"city\": \"成都\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"普格县\",\n" +
            "            \"宁南县\",\n" +
            "            \"会东县\",\n" +
            "            \"会理县\",\n" +
            "            \"喜德县\",\n" +
            "            \"金阳县\",\n" +
            "            \"西昌市\",\n" +
            "            \"木里\",\n" +
            "            \"盐源县\",\n" +
            "            \"德昌县\",\n" +
            "            \"越西县\",\n" +
            "            \"布拖县\",\n" +
            "            \"雷波县\",\n" +
            "            \"甘洛县\",\n" +
            "            \"美姑县\",\n" +
            "            \"冕宁县\",\n" +
            "            \"昭觉县\"\n" +
            "        ],\n" +
            "        \"city\": \"凉山彝族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"青神县\",\n" +
            "            \"洪雅县\",\n" +
            "            \"丹棱县\",\n" +
            "            \"仁寿县\",\n" +
            "            \"彭山县\",\n" +
            "            \"东坡区\"\n" +
            "        ],\n" +
            "        \"city\": \"眉山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"壤塘县\",\n" +
            "            \"马尔康县\",\n" +
            "            \"黑水县\",\n" +
            "            \"小金县\",\n" +
            "            \"金川县\",\n" +
            "            \"理县\",\n" +
            "            \"茂县\",\n" +
            "            \"阿坝县\",\n" +
            "            \"汶川县\",\n" +
            "            \"红原县\",\n" +
            "            \"松潘县\",\n" +
            "            \"九寨沟县\",\n" +
            "            \"若尔盖县\"\n" +
            "        ],\n" +
            "        \"city\": \"阿坝\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"峨眉山市\",\n" +
            "            \"马边彝族\",\n" +
            "            \"沐川县\",\n" +
            "            \"峨边彝族\",\n" +
            "            \"市中区\",\n" +
            "            \"沙湾区\",\n" +
            "            \"五通桥区\",\n" +
            "            \"金口河区\",\n" +
            "            \"犍为县\",\n" +
            "            \"井研县\",\n" +
            "            \"夹江县\"\n" +
            "        ],\n" +
            "        \"city\": \"乐山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"盐亭县\",\n" +
            "            \"安县\",\n" +
            "            \"游仙区\",\n" +
            "            \"三台县\",\n" +
            "            \"涪城区\",\n" +
            "            \"北川羌族\",\n" +
            "            \"梓潼县\",\n" +
            "            \"江油市\",\n" +
            "            \"平武县\"\n" +
            "        ],\n" +
            "        \"city\": \"绵阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"广安区\",\n" +
            "            \"邻水县\",\n" +
            "            \"华蓥市\",\n" +
            "            \"武胜县\",\n" +
            "            \"岳池县\"\n" +
            "        ],\n" +
            "        \"city\": \"广安\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"元坝区\",\n" +
            "            \"市中区\",\n" +
            "            \"旺苍县\",\n" +
            "            \"朝天区\",\n" +
            "            \"苍溪县\",\n" +
            "            \"剑阁县\",\n" +
            "            \"青川县\"\n" +
            "        ],\n" +
            "        \"city\": \"广元\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"广汉市\",\n" +
            "            \"什邡市\",\n" +
            "            \"中江县\",\n" +
            "            \"罗江县\",\n" +
            "            \"绵竹市\",\n" +
            "            \"旌阳区\"\n" +
            "        ],\n" +
            "        \"city\": \"德阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"安岳县\",\n" +
            "            \"乐至县\",\n" +
            "            \"雁江区\",\n" +
            "            \"简阳市\"\n" +
            "        ],\n" +
            "        \"city\": \"资阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"宣汉县\",\n" +
            "            \"开江县\",\n" +
            "            \"大竹县\",\n" +
            "            \"渠县\",\n" +
            "            \"通川区\",\n" +
            "            \"达县\",\n" +
            "            \"万源市\"\n" +
            "        ],\n" +
            "        \"city\": \"达州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"古蔺县\",\n" +
            "            \"纳溪区\",\n" +
            "            \"江阳区\",\n" +
            "            \"叙永县\",\n" +
            "            \"合江县\",\n" +
            "            \"泸县\",\n" +
            "            \"龙马潭区\"\n" +
            "        ],\n" +
            "        \"city\": \"泸州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"自流井区\",\n" +
            "            \"贡井区\",\n" +
            "            \"大安区\",\n" +
            "            \"沿滩区\",\n" +
            "            \"荣县\",\n" +
            "            \"富顺县\"\n" +
            "        ],\n" +
            "        \"city\": \"自贡\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"蓬溪县\",\n" +
            "            \"安居区\",\n" +
            "            \"船山区\",\n" +
            "            \"大英县\",\n" +
            "            \"射洪县\"\n" +
            "        ],\n" +
            "        \"city\": \"遂宁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"色达县\",\n" +
            "            \"理塘县\",\n" +
            "            \"巴塘县\",\n" +
            "            \"乡城县\",\n" +
            "            \"稻城县\",\n" +
            "            \"得荣县\",\n" +
            "            \"丹巴县\",\n" +
            "            \"九龙县\",\n" +
            "            \"雅江县\",\n" +
            "            \"道孚县\",\n" +
            "            \"炉霍县\",\n" +
            "            \"甘孜县\",\n" +
            "            \"新龙县\",\n" +
            "            \"德格县\",\n" +
            "            \"白玉县\",\n" +
            "            \"石渠县\",\n" +
            "            \"泸定县\",\n" +
            "            \"康定县\"\n" +
            "        ],\n" +
            "        \"city\": \"甘孜藏族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"名山县\",\n" +
            "            \"芦山县\",\n" +
            "            \"天全县\",\n" +
            "            \"宝兴县\",\n" +
            "            \"荥经县\",\n" +
            "            \"雨城区\",\n" +
            "            \"石棉县\",\n" +
            "            \"汉源县\"\n" +
            "        ],\n" +
            "        \"city\": \"雅安\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"隆昌县\",\n" +
            "            \"资中县\",\n" +
            "            \"威远县\",\n" +
            "            \"东兴区\",\n" +
            "            \"市中区\"\n" +
            "        ],\n" +
            "        \"city\": \"内江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"西区\",\n" +
            "            \"仁和区\",\n" +
            "            \"盐边县\",\n" +
            "            \"米易县\",\n" +
            "            \"东区\"\n" +
            "        ],\n" +
            "        \"city\": \"攀枝花\"\n" +
            "    }\n" +
            "]";
    /**
     * Parsed under "湖北" into 17 entries, of which 13 have areas. 天门 (id "8"), 潜江 ("9"), 仙桃 ("12")
     * and 神农架林 ("13") have empty arrays, so getArea returns null for them while getCity still
     * lists them.
     */
    private String jsonHubei = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"嘉鱼县\",\n" +
            "            \"咸安区\",\n" +
            "            \"崇阳县\",\n" +
            "            \"通城县\",\n" +
            "            \"赤壁市\",\n" +
            "            \"通山县\"\n" +
            "        ],\n" +
            "        \"city\": \"咸宁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"西陵区\",\n" +
            "            \"枝江市\",\n" +
            "            \"当阳市\",\n" +
            "            \"兴山县\",\n" +
            "            \"远安县\",\n" +
            "            \"长阳\",\n" +
            "            \"秭归县\",\n" +
            "            \"点军区\",\n" +
            "            \"伍家岗区\",\n" +
            "            \"夷陵区\",\n" +
            "            \"猇亭区\",\n" +
            "            \"宜都市\",\n" +
            "            \"五峰\"\n" +
            "        ],\n" +
            "        \"city\": \"宜昌\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"武穴市\",\n" +
            "            \"黄州区\",\n" +
            "            \"团风县\",\n" +
            "            \"红安县\",\n" +
            "            \"罗田县\",\n" +
            "            \"英山县\",\n" +
            "            \"浠水县\",\n" +
            "            \"麻城市\",\n" +
            "            \"黄梅县\",\n" +
            "            \"蕲春县\"\n" +
            "        ],\n" +
            "        \"city\": \"黄冈\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"江陵县\",\n" +
            "            \"石首市\",\n" +
            "            \"洪湖市\",\n" +
            "            \"松滋市\",\n" +
            "            \"荆州区\",\n" +
            "            \"沙市区\",\n" +
            "            \"监利县\",\n" +
            "            \"公安县\"\n" +
            "        ],\n" +
            "        \"city\": \"荆州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"应城市\",\n" +
            "            \"云梦县\",\n" +
            "            \"大悟县\",\n" +
            "            \"孝昌县\",\n" +
            "            \"汉川市\",\n" +
            "            \"安陆市\",\n" +
            "            \"孝南区\"\n" +
            "        ],\n" +
            "        \"city\": \"孝感\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"京山县\",\n" +
            "            \"沙洋县\",\n" +
            "            \"东宝区\",\n" +
            "            \"掇刀区\",\n" +
            "            \"钟祥市\"\n" +
            "        ],\n" +
            "        \"city\": \"荆门\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"丹江口市\",\n" +
            "            \"张湾区\",\n" +
            "            \"郧县\",\n" +
            "            \"茅箭区\",\n" +
            "            \"竹溪县\",\n" +
            "            \"房县\",\n" +
            "            \"郧西县\",\n" +
            "            \"竹山县\"\n" +
            "        ],\n" +
            "        \"city\": \"十堰\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"华容区\",\n" +
            "            \"鄂城区\",\n" +
            "            \"梁子湖区\"\n" +
            "        ],\n" +
            "        \"city\": \"鄂州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"天门\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"潜江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"来凤县\",\n" +
            "            \"鹤峰县\",\n" +
            "            \"恩施市\",\n" +
            "            \"利川市\",\n" +
            "            \"宣恩县\",\n" +
            "            \"咸丰县\",\n" +
            "            \"建始县\",\n" +
            "            \"巴东县\"\n" +
            "        ],\n" +
            "        \"city\": \"恩施\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"蔡甸区\",\n" +
            "            \"汉南区\",\n" +
            "            \"洪山区\",\n" +
            "            \"东西湖区\",\n" +
            "            \"新洲区\",\n" +
            "            \"黄陂区\",\n" +
            "            \"江夏区\",\n" +
            "            \"江岸区\",\n" +
            "            \"江汉区\",\n" +
            "            \"硚口区\",\n" +
            "            \"汉阳区\",\n" +
            "            \"武昌区\",\n" +
            "            \"青山区\"\n" +
            "        ],\n" +
            "        \"city\": \"武汉\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"仙桃\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"神农架林\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"曾都区\",\n" +
            "            \"广水市\"\n" +
            "        ],\n" +
            "        \"city\": \"随州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"大冶市\",\n" +
            "            \"阳新县\",\n" +
            "            \"铁山区\",\n" +
            "            \"下陆区\",\n" +
            "            \"西塞山区\",\n" +
            "            \"黄石港区\"\n" +
            "        ],\n" +
            "        \"city\": \"黄石\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"枣阳市\",\n" +
            "            \"老河口市\",\n" +
            "            \"樊城区\",\n" +
            "            \"襄城区\",\n" +
            "            \"南漳县\",\n" +
            "            \"襄阳区\",\n" +
            "            \"保康县\",\n" +
            "            \"谷城县\",\n" +
            "            \"宜城市\"\n" +
            "        ],\n" +
            "        \"city\": \"襄樊\"\n" +
            "    }\n" +
            "]";


    /**
     * Parsed under "河北" into 11 cities, all with areas. 保定 has 25 areas with ids "0" through "24",
     * the longest list in this string. 桥东区 and 桥西区 each appear in 张家口, 邢台 and 石家庄, under three
     * separate keys.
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
     * Parsed under "云南" into 16 cities, all with areas. Many area names here have no county
     * suffix. For example, 楚雄 (city id "8") lists an area also named 楚雄, which is stored under the
     * key "云南楚雄" without any conflict.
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

	
	// 黑龙江
	private String jsonHeilongjiang = "[\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"向阳区\",\n" +
			"            \"工农区\",\n" +
			"            \"东山区\",\n" +
			"            \"兴山区\",\n" +
			"            \"南山区\",\n" +
			"            \"兴安区\",\n" +
			"            \"萝北县\",\n" +
			"            \"绥滨县\"\n" +
			"        ],\n" +
			"        \"city\": \"鹤岗\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"呼玛县\",\n" +
			"            \"漠河县\",\n" +
			"            \"塔河县\"\n" +
			"        ],\n" +
			"        \"city\": \"大兴安岭地\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"萨尔图区\",\n" +
			"            \"龙凤区\",\n" +
			"            \"杜尔伯特蒙古族自治县\",\n" +
			"            \"林甸县\",\n" +
			"            \"肇源县\",\n" +
			"            \"肇州县\",\n" +
			"            \"大同区\",\n" +
			"            \"红岗区\",\n" +
			"            \"让胡路区\"\n" +
			"        ],\n" +
			"        \"city\": \"大庆\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"勃利县\",\n" +
			"            \"新兴区\",\n" +
			"            \"桃山区\",\n" +
			"            \"茄子河区\"\n" +
			"        ],\n" +
			"        \"city\": \"七台河\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"富裕县\",\n" +
			"            \"克山县\",\n" +
			"            \"铁锋区\",\n" +
			"            \"建华区\",\n" +
			"            \"龙沙区\",\n" +
			"            \"依安县\",\n" +
			"            \"泰来县\",\n" +
			"            \"甘南县\",\n" +
			"            \"昂昂溪区\",\n" +
			"            \"富拉尔基区\",\n" +
			"            \"碾子山区\",\n" +
			"            \"梅里斯达斡尔族区\",\n" +
			"            \"龙江县\",\n" +
			"            \"拜泉县\",\n" +
			"            \"克东县\",\n" +
			"            \"讷河市\"\n" +
			"        ],\n" +
			"        \"city\": \"齐齐哈尔\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"东宁县\",\n" +
			"            \"西安区\",\n" +
			"            \"爱民区\",\n" +
			"            \"阳明区\",\n" +
			"            \"宁安市\",\n" +
			"            \"海林市\",\n" +
			"            \"绥芬河市\",\n" +
			"            \"林口县\",\n" +
			"            \"东安区\",\n" +
			"            \"穆棱市\"\n" +
			"        ],\n" +
			"        \"city\": \"牡丹江\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"孙吴县\",\n" +
			"            \"北安市\",\n" +
			"            \"爱辉区\",\n" +
			"            \"逊克县\",\n" +
			"            \"五大连池市\",\n" +
			"            \"嫩江县\"\n" +
			"        ],\n" +
			"        \"city\": \"黑河\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"集贤县\",\n" +
			"            \"友谊县\",\n" +
			"            \"宝清县\",\n" +
			"            \"饶河县\",\n" +
			"            \"尖山区\",\n" +
			"            \"岭东区\",\n" +
			"            \"四方台区\",\n" +
			"            \"宝山区\"\n" +
			"        ],\n" +
			"        \"city\": \"双鸭山\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"海伦市\",\n" +
			"            \"青冈县\",\n" +
			"            \"庆安县\",\n" +
			"            \"绥棱县\",\n" +
			"            \"明水县\",\n" +
			"            \"肇东市\",\n" +
			"            \"安达市\",\n" +
			"            \"望奎县\",\n" +
			"            \"兰西县\",\n" +
			"            \"北林区\"\n" +
			"        ],\n" +
			"        \"city\": \"绥化\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"上甘岭区\",\n" +
			"            \"友好区\",\n" +
			"            \"南岔区\",\n" +
			"            \"伊春区\",\n" +
			"            \"嘉荫县\",\n" +
			"            \"铁力市\",\n" +
			"            \"红星区\",\n" +
			"            \"乌马河区\",\n" +
			"            \"汤旺河区\",\n" +
			"            \"金山屯区\",\n" +
			"            \"五营区\",\n" +
			"            \"新青区\",\n" +
			"            \"美溪区\",\n" +
			"            \"西林区\",\n" +
			"            \"翠峦区\",\n" +
			"            \"带岭区\",\n" +
			"            \"乌伊岭区\"\n" +
			"        ],\n" +
			"        \"city\": \"伊春\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"桦川县\",\n" +
			"            \"汤原县\",\n" +
			"            \"抚远县\",\n" +
			"            \"同江市\",\n" +
			"            \"富锦市\",\n" +
			"            \"向阳区\",\n" +
			"            \"永红区\",\n" +
			"            \"东风区\",\n" +
			"            \"前进区\",\n" +
			"            \"桦南县\",\n" +
			"            \"郊区\"\n" +
			"        ],\n" +
			"        \"city\": \"佳木斯\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"五常市\",\n" +
			"            \"尚志市\",\n" +
			"            \"双城市\",\n" +
			"            \"阿城市\",\n" +
			"            \"延寿县\",\n" +
			"            \"通河县\",\n" +
			"            \"木兰县\",\n" +
			"            \"依兰县\",\n" +
			"            \"方正县\",\n" +
			"            \"松北区\",\n" +
			"            \"呼兰区\",\n" +
			"            \"动力区\",\n" +
			"            \"平房区\",\n" +
			"            \"道外区\",\n" +
			"            \"香坊区\",\n" +
			"            \"南岗区\",\n" +
			"            \"道里区\",\n" +
			"            \"宾县\",\n" +
			"            \"巴彦县\"\n" +
			"        ],\n" +
			"        \"city\": \"哈尔滨\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"areas\": [\n" +
			"            \"虎林市\",\n" +
			"            \"密山市\",\n" +
			"            \"鸡东县\",\n" +
			"            \"麻山区\",\n" +
			"            \"滴道区\",\n" +
			"            \"恒山区\",\n" +
			"            \"城子河区\",\n" +
			"            \"梨树区\",\n" +
			"            \"鸡冠区\"\n" +
			"        ],\n" +
			"        \"city\": \"鸡西\"\n" +
			"    }\n" +
			"]";
	
	// 吉林
    private String jsonJilin = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"宁江区\",\n" +
            "            \"前郭尔罗斯蒙古族自治县\",\n" +
            "            \"长岭县\",\n" +
            "            \"乾安县\",\n" +
            "            \"扶余县\"\n" +
            "        ],\n" +
            "        \"city\": \"松原\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"铁西区\",\n" +
            "            \"双辽市\",\n" +
            "            \"伊通满族自治县\",\n" +
            "            \"公主岭市\",\n" +
            "            \"梨树县\",\n" +
            "            \"铁东区\"\n" +
            "        ],\n" +
            "        \"city\": \"四平\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"洮南市\",\n" +
            "            \"大安市\",\n" +
            "            \"洮北区\",\n" +
            "            \"镇赉县\",\n" +
            "            \"通榆县\"\n" +
            "        ],\n" +
            "        \"city\": \"白城\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"长白朝鲜族自治县\",\n" +
            "            \"靖宇县\",\n" +
            "            \"抚松县\",\n" +
            "            \"八道江区\",\n" +
            "            \"临江市\",\n" +
            "            \"江源县\"\n" +
            "        ],\n" +
            "        \"city\": \"白山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"舒兰市\",\n" +
            "            \"桦甸市\",\n" +
            "            \"磐石市\",\n" +
            "            \"丰满区\",\n" +
            "            \"船营区\",\n" +
            "            \"蛟河市\",\n" +
            "            \"永吉县\",\n" +
            "            \"龙潭区\",\n" +
            "            \"昌邑区\"\n" +
            "        ],\n" +
            "        \"city\": \"吉林\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"集安市\",\n" +
            "            \"梅河口市\",\n" +
            "            \"二道江区\",\n" +
            "            \"辉南县\",\n" +
            "            \"东昌区\",\n" +
            "            \"通化县\",\n" +
            "            \"柳河县\"\n" +
            "        ],\n" +
            "        \"city\": \"通化\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"二道区\",\n" +
            "            \"朝阳区\",\n" +
            "            \"双阳区\",\n" +
            "            \"绿园区\",\n" +
            "            \"九台市\",\n" +
            "            \"农安县\",\n" +
            "            \"德惠市\",\n" +
            "            \"榆树市\",\n" +
            "            \"南关区\",\n" +
            "            \"宽城区\"\n" +
            "        ],\n" +
            "        \"city\": \"长春\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"图们市\",\n" +
            "            \"延吉市\",\n" +
            "            \"珲春市\",\n" +
            "            \"敦化市\",\n" +
            "            \"和龙市\",\n" +
            "            \"龙井市\",\n" +
            "            \"安图县\",\n" +
            "            \"汪清县\"\n" +
            "        ],\n" +
            "        \"city\": \"延边朝鲜族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"龙山区\",\n" +
            "            \"东辽县\",\n" +
            "            \"西安区\",\n" +
            "            \"东丰县\"\n" +
            "        ],\n" +
            "        \"city\": \"辽源\"\n" +
            "    }\n" +
            "]";
	
	// 辽宁
    private String jsonLiaoning = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"银州区\",\n" +
            "            \"清河区\",\n" +
            "            \"调兵山市\",\n" +
            "            \"昌图县\",\n" +
            "            \"西丰县\",\n" +
            "            \"铁岭县\",\n" +
            "            \"开原市\"\n" +
            "        ],\n" +
            "        \"city\": \"铁岭\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"建昌县\",\n" +
            "            \"兴城市\",\n" +
            "            \"南票区\",\n" +
            "            \"绥中县\",\n" +
            "            \"连山区\",\n" +
            "            \"龙港区\"\n" +
            "        ],\n" +
            "        \"city\": \"葫芦岛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"鲅鱼圈区\",\n" +
            "            \"老边区\",\n" +
            "            \"站前区\",\n" +
            "            \"西市区\",\n" +
            "            \"盖州市\",\n" +
            "            \"大石桥市\"\n" +
            "        ],\n" +
            "        \"city\": \"营口\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"平山区\",\n" +
            "            \"溪湖区\",\n" +
            "            \"明山区\",\n" +
            "            \"桓仁满族自治县\",\n" +
            "            \"南芬区\",\n" +
            "            \"本溪满族自治县\"\n" +
            "        ],\n" +
            "        \"city\": \"本溪\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"宏伟区\",\n" +
            "            \"文圣区\",\n" +
            "            \"弓长岭区\",\n" +
            "            \"太子河区\",\n" +
            "            \"白塔区\",\n" +
            "            \"灯塔市\",\n" +
            "            \"辽阳县\"\n" +
            "        ],\n" +
            "        \"city\": \"辽阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"双台子区\",\n" +
            "            \"兴隆台区\",\n" +
            "            \"大洼县\",\n" +
            "            \"盘山县\"\n" +
            "        ],\n" +
            "        \"city\": \"盘锦\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"阜新蒙古族自治县\",\n" +
            "            \"细河区\",\n" +
            "            \"彰武县\",\n" +
            "            \"新邱区\",\n" +
            "            \"海州区\",\n" +
            "            \"清河门区\",\n" +
            "            \"太平区\"\n" +
            "        ],\n" +
            "        \"city\": \"阜新\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"喀喇沁左翼蒙古族自治县\",\n" +
            "            \"建平县\",\n" +
            "            \"北票市\",\n" +
            "            \"凌源市\",\n" +
            "            \"朝阳县\",\n" +
            "            \"龙城区\",\n" +
            "            \"双塔区\"\n" +
            "        ],\n" +
            "        \"city\": \"朝阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"凌海市\",\n" +
            "            \"古塔区\",\n" +
            "            \"北镇市\",\n" +
            "            \"黑山县\",\n" +
            "            \"义县\",\n" +
            "            \"太和区\",\n" +
            "            \"凌河区\"\n" +
            "        ],\n" +
            "        \"city\": \"锦州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"清原满族自治县\",\n" +
            "            \"东洲区\",\n" +
            "            \"新抚区\",\n" +
            "            \"望花区\",\n" +
            "            \"顺城区\",\n" +
            "            \"抚顺县\",\n" +
            "            \"新宾满族自治县\"\n" +
            "        ],\n" +
            "        \"city\": \"抚顺\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"凤城市\",\n" +
            "            \"东港市\",\n" +
            "            \"宽甸满族自治县\",\n" +
            "            \"振安区\",\n" +
            "            \"振兴区\",\n" +
            "            \"元宝区\"\n" +
            "        ],\n" +
            "        \"city\": \"丹东\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"新民市\",\n" +
            "            \"康平县\",\n" +
            "            \"法库县\",\n" +
            "            \"沈河区\",\n" +
            "            \"和平区\",\n" +
            "            \"东陵区\",\n" +
            "            \"新城子区\",\n" +
            "            \"于洪区\",\n" +
            "            \"辽中县\",\n" +
            "            \"大东区\",\n" +
            "            \"皇姑区\",\n" +
            "            \"铁西区\",\n" +
            "            \"苏家屯区\"\n" +
            "        ],\n" +
            "        \"city\": \"沈阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"铁东区\",\n" +
            "            \"立山区\",\n" +
            "            \"铁西区\",\n" +
            "            \"台安县\",\n" +
            "            \"千山区\",\n" +
            "            \"海城市\",\n" +
            "            \"岫岩满族自治县\"\n" +
            "        ],\n" +
            "        \"city\": \"鞍山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"庄河市\",\n" +
            "            \"瓦房店市\",\n" +
            "            \"普兰店市\",\n" +
            "            \"金州区\",\n" +
            "            \"长海县\",\n" +
            "            \"甘井子区\",\n" +
            "            \"旅顺口区\",\n" +
            "            \"西岗区\",\n" +
            "            \"沙河口区\",\n" +
            "            \"中山区\"\n" +
            "        ],\n" +
            "        \"city\": \"大连\"\n" +
            "    }\n" +
            "]";




    /**
     * Parsed under "海南" into 21 entries. Only 海口 at index 13 has areas, so this string creates a
     * single cityAreaMap key, "海南海口", holding 琼山区 "0" through 美兰区 "3". For the other 20 cities,
     * getArea returns null.
     */
    private String jsonHainan = "[\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"保亭\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"澄迈\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"南沙群岛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"陵水黎族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"中沙群岛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"屯昌\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"昌江黎族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"乐东黎族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"琼海\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"儋州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"文昌\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"万宁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"白沙黎族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"琼山区\",\n" +
            "            \"龙华区\",\n" +
            "            \"秀英区\",\n" +
            "            \"美兰区\"\n" +
            "        ],\n" +
            "        \"city\": \"海口\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"三亚\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"五指山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"琼中\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"东方\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"定安\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"西沙群岛\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"临高\"\n" +
            "    }\n" +
            "]";

    /**
     * Parsed under "湖南" into 14 cities, all with areas. 长沙 is at index 12, so getCity("湖南") lists
     * it with id "12", and its nine areas sit under the key "湖南长沙".
     */
    private String jsonHunan = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"北湖区\",\n" +
            "            \"安仁县\",\n" +
            "            \"资兴市\",\n" +
            "            \"嘉禾县\",\n" +
            "            \"临武县\",\n" +
            "            \"汝城县\",\n" +
            "            \"桂东县\",\n" +
            "            \"苏仙区\",\n" +
            "            \"桂阳县\",\n" +
            "            \"宜章县\",\n" +
            "            \"永兴县\"\n" +
            "        ],\n" +
            "        \"city\": \"郴州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"君山区\",\n" +
            "            \"云溪区\",\n" +
            "            \"岳阳楼区\",\n" +
            "            \"平江县\",\n" +
            "            \"湘阴县\",\n" +
            "            \"华容县\",\n" +
            "            \"岳阳县\",\n" +
            "            \"临湘市\",\n" +
            "            \"汨罗市\"\n" +
            "        ],\n" +
            "        \"city\": \"岳阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"通道侗族自治县\",\n" +
            "            \"靖州苗族侗族自治县\",\n" +
            "            \"洪江市\",\n" +
            "            \"新晃侗族自治县\",\n" +
            "            \"芷江侗族自治县\",\n" +
            "            \"中方县\",\n" +
            "            \"沅陵县\",\n" +
            "            \"鹤城区\",\n" +
            "            \"会同县\",\n" +
            "            \"麻阳苗族自治县\",\n" +
            "            \"辰溪县\",\n" +
            "            \"溆浦县\"\n" +
            "        ],\n" +
            "        \"city\": \"怀化\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"新化县\",\n" +
            "            \"双峰县\",\n" +
            "            \"涟源市\",\n" +
            "            \"冷水江市\",\n" +
            "            \"娄星区\"\n" +
            "        ],\n" +
            "        \"city\": \"娄底\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"慈利县\",\n" +
            "            \"武陵源区\",\n" +
            "            \"桑植县\",\n" +
            "            \"永定区\"\n" +
            "        ],\n" +
            "        \"city\": \"张家界\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"沅江市\",\n" +
            "            \"资阳区\",\n" +
            "            \"南县\",\n" +
            "            \"赫山区\",\n" +
            "            \"安化县\",\n" +
            "            \"桃江县\"\n" +
            "        ],\n" +
            "        \"city\": \"益阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"凤凰县\",\n" +
            "            \"花垣县\",\n" +
            "            \"保靖县\",\n" +
            "            \"古丈县\",\n" +
            "            \"泸溪县\",\n" +
            "            \"吉首市\",\n" +
            "            \"龙山县\",\n" +
            "            \"永顺县\"\n" +
            "        ],\n" +
            "        \"city\": \"湘西土家族苗族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"津市市\",\n" +
            "            \"桃源县\",\n" +
            "            \"石门县\",\n" +
            "            \"澧县\",\n" +
            "            \"临澧县\",\n" +
            "            \"安乡县\",\n" +
            "            \"汉寿县\",\n" +
            "            \"武陵区\",\n" +
            "            \"鼎城区\"\n" +
            "        ],\n" +
            "        \"city\": \"常德\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"岳塘区\",\n" +
            "            \"雨湖区\",\n" +
            "            \"湘乡市\",\n" +
            "            \"湘潭县\",\n" +
            "            \"韶山市\"\n" +
            "        ],\n" +
            "        \"city\": \"湘潭\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"江华瑶族自治县\",\n" +
            "            \"新田县\",\n" +
            "            \"蓝山县\",\n" +
            "            \"宁远县\",\n" +
            "            \"江永县\",\n" +
            "            \"道县\",\n" +
            "            \"双牌县\",\n" +
            "            \"东安县\",\n" +
            "            \"祁阳县\",\n" +
            "            \"冷水滩区\",\n" +
            "            \"零陵区\"\n" +
            "        ],\n" +
            "        \"city\": \"永州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"珠晖区\",\n" +
            "            \"祁东县\",\n" +
            "            \"耒阳市\",\n" +
            "            \"衡山县\",\n" +
            "            \"衡东县\",\n" +
            "            \"衡阳县\",\n" +
            "            \"衡南县\",\n" +
            "            \"蒸湘区\",\n" +
            "            \"南岳区\",\n" +
            "            \"石鼓区\",\n" +
            "            \"雁峰区\",\n" +
            "            \"常宁市\"\n" +
            "        ],\n" +
            "        \"city\": \"衡阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"醴陵市\",\n" +
            "            \"炎陵县\",\n" +
            "            \"攸县\",\n" +
            "            \"茶陵县\",\n" +
            "            \"芦淞区\",\n" +
            "            \"石峰区\",\n" +
            "            \"天元区\",\n" +
            "            \"株洲县\",\n" +
            "            \"荷塘区\"\n" +
            "        ],\n" +
            "        \"city\": \"株洲\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"长沙县\",\n" +
            "            \"雨花区\",\n" +
            "            \"开福区\",\n" +
            "            \"岳麓区\",\n" +
            "            \"天心区\",\n" +
            "            \"芙蓉区\",\n" +
            "            \"望城县\",\n" +
            "            \"宁乡县\",\n" +
            "            \"浏阳市\"\n" +
            "        ],\n" +
            "        \"city\": \"长沙\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"大祥区\",\n" +
            "            \"北塔区\",\n" +
            "            \"邵东县\",\n" +
            "            \"新邵县\",\n" +
            "            \"邵阳县\",\n" +
            "            \"隆回县\",\n" +
            "            \"洞口县\",\n" +
            "            \"绥宁县\",\n" +
            "            \"新宁县\",\n" +
            "            \"城步苗族自治县\",\n" +
            "            \"武冈市\",\n" +
            "            \"双清区\"\n" +
            "        ],\n" +
            "        \"city\": \"邵阳\"\n" +
            "    }\n" +
            "]";

    /**
     * Parsed under "河南" into 17 cities, all with areas. 郑州 is id "13". 开封 lists 鼓楼区, kept under
     * "河南开封" apart from the Jiangsu and Fujian areas of the same name.
     */
    private String jsonHenan = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"桐柏县\",\n" +
            "            \"新野县\",\n" +
            "            \"唐河县\",\n" +
            "            \"社旗县\",\n" +
            "            \"邓州市\",\n" +
            "            \"镇平县\",\n" +
            "            \"西峡县\",\n" +
            "            \"淅川县\",\n" +
            "            \"内乡县\",\n" +
            "            \"卧龙区\",\n" +
            "            \"宛城区\",\n" +
            "            \"方城县\",\n" +
            "            \"南召县\"\n" +
            "        ],\n" +
            "        \"city\": \"南阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"宜阳县\",\n" +
            "            \"洛宁县\",\n" +
            "            \"嵩县\",\n" +
            "            \"汝阳县\",\n" +
            "            \"老城区\",\n" +
            "            \"廛河回族区\",\n" +
            "            \"洛龙区\",\n" +
            "            \"西工区\",\n" +
            "            \"吉利区\",\n" +
            "            \"涧西区\",\n" +
            "            \"孟津县\",\n" +
            "            \"伊川县\",\n" +
            "            \"偃师市\",\n" +
            "            \"新安县\",\n" +
            "            \"栾川县\"\n" +
            "        ],\n" +
            "        \"city\": \"洛阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"陕县\",\n" +
            "            \"卢氏县\",\n" +
            "            \"湖滨区\",\n" +
            "            \"渑池县\",\n" +
            "            \"义马市\",\n" +
            "            \"灵宝市\"\n" +
            "        ],\n" +
            "        \"city\": \"三门峡\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"夏邑县\",\n" +
            "            \"睢阳区\",\n" +
            "            \"民权县\",\n" +
            "            \"睢县\",\n" +
            "            \"宁陵县\",\n" +
            "            \"永城市\",\n" +
            "            \"梁园区\",\n" +
            "            \"柘城县\",\n" +
            "            \"虞城县\"\n" +
            "        ],\n" +
            "        \"city\": \"商丘\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"温县\",\n" +
            "            \"武陟县\",\n" +
            "            \"博爱县\",\n" +
            "            \"修武县\",\n" +
            "            \"解放区\",\n" +
            "            \"中站区\",\n" +
            "            \"沁阳市\",\n" +
            "            \"济源市\",\n" +
            "            \"马村区\",\n" +
            "            \"山阳区\",\n" +
            "            \"孟州市\"\n" +
            "        ],\n" +
            "        \"city\": \"焦作\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"通许县\",\n" +
            "            \"杞县\",\n" +
            "            \"开封县\",\n" +
            "            \"尉氏县\",\n" +
            "            \"兰考县\",\n" +
            "            \"禹王台区\",\n" +
            "            \"金明区\",\n" +
            "            \"龙亭区\",\n" +
            "            \"顺河回族区\",\n" +
            "            \"鼓楼区\"\n" +
            "        ],\n" +
            "        \"city\": \"开封\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"西平县\",\n" +
            "            \"驿城区\",\n" +
            "            \"平舆县\",\n" +
            "            \"上蔡县\",\n" +
            "            \"确山县\",\n" +
            "            \"正阳县\",\n" +
            "            \"汝南县\",\n" +
            "            \"泌阳县\",\n" +
            "            \"遂平县\",\n" +
            "            \"新蔡县\"\n" +
            "        ],\n" +
            "        \"city\": \"驻马店\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"范县\",\n" +
            "            \"台前县\",\n" +
            "            \"濮阳县\",\n" +
            "            \"华龙区\",\n" +
            "            \"南乐县\",\n" +
            "            \"清丰县\"\n" +
            "        ],\n" +
            "        \"city\": \"濮阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"魏都区\",\n" +
            "            \"许昌县\",\n" +
            "            \"鄢陵县\",\n" +
            "            \"襄城县\",\n" +
            "            \"禹州市\",\n" +
            "            \"长葛市\"\n" +
            "        ],\n" +
            "        \"city\": \"许昌\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"安阳县\",\n" +
            "            \"汤阴县\",\n" +
            "            \"滑县\",\n" +
            "            \"内黄县\",\n" +
            "            \"文峰区\",\n" +
            "            \"北关区\",\n" +
            "            \"殷都区\",\n" +
            "            \"龙安区\",\n" +
            "            \"林州市\"\n" +
            "        ],\n" +
            "        \"city\": \"安阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"淮滨县\",\n" +
            "            \"息县\",\n" +
            "            \"商城县\",\n" +
            "            \"新县\",\n" +
            "            \"光山县\",\n" +
            "            \"罗山县\",\n" +
            "            \"平桥区\",\n" +
            "            \"浉河区\",\n" +
            "            \"潢川县\",\n" +
            "            \"固始县\"\n" +
            "        ],\n" +
            "        \"city\": \"信阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"舞阳县\",\n" +
            "            \"源汇区\",\n" +
            "            \"郾城区\",\n" +
            "            \"召陵区\",\n" +
            "            \"临颍县\"\n" +
            "        ],\n" +
            "        \"city\": \"漯河\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"郏县\",\n" +
            "            \"鲁山县\",\n" +
            "            \"叶县\",\n" +
            "            \"宝丰县\",\n" +
            "            \"湛河区\",\n" +
            "            \"石龙区\",\n" +
            "            \"卫东区\",\n" +
            "            \"新华区\",\n" +
            "            \"汝州市\",\n" +
            "            \"舞钢市\"\n" +
            "        ],\n" +
            "        \"city\": \"平顶山\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"登封市\",\n" +
            "            \"巩义市\",\n" +
            "            \"中牟县\",\n" +
            "            \"惠济区\",\n" +
            "            \"中原区\",\n" +
            "            \"荥阳市\",\n" +
            "            \"新密市\",\n" +
            "            \"新郑市\",\n" +
            "            \"上街区\",\n" +
            "            \"金水区\",\n" +
            "            \"管城回族区\",\n" +
            "            \"二七区\"\n" +
            "        ],\n" +
            "        \"city\": \"郑州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"封丘县\",\n" +
            "            \"长垣县\",\n" +
            "            \"原阳县\",\n" +
            "            \"延津县\",\n" +
            "            \"获嘉县\",\n" +
            "            \"新乡县\",\n" +
            "            \"卫辉市\",\n" +
            "            \"辉县市\",\n" +
            "            \"卫滨区\",\n" +
            "            \"红旗区\",\n" +
            "            \"牧野区\",\n" +
            "            \"凤泉区\"\n" +
            "        ],\n" +
            "        \"city\": \"新乡\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"浚县\",\n" +
            "            \"淇滨区\",\n" +
            "            \"鹤山区\",\n" +
            "            \"淇县\",\n" +
            "            \"山城区\"\n" +
            "        ],\n" +
            "        \"city\": \"鹤壁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"沈丘县\",\n" +
            "            \"郸城县\",\n" +
            "            \"西华县\",\n" +
            "            \"商水县\",\n" +
            "            \"川汇区\",\n" +
            "            \"扶沟县\",\n" +
            "            \"鹿邑县\",\n" +
            "            \"淮阳县\",\n" +
            "            \"太康县\",\n" +
            "            \"项城市\"\n" +
            "        ],\n" +
            "        \"city\": \"周口\"\n" +
            "    }\n" +
            "]";

    /**
     * Parsed under "江西" into 11 cities, all with areas. 南昌 is id "0", and its 西湖区 is area "1". 赣州
     * is id "8" with 18 areas, ending at 瑞金市 with id "17".
     */
    private String jsonJiangxi = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"东湖区\",\n" +
            "            \"西湖区\",\n" +
            "            \"青云谱区\",\n" +
            "            \"湾里区\",\n" +
            "            \"进贤县\",\n" +
            "            \"安义县\",\n" +
            "            \"新建县\",\n" +
            "            \"青山湖区\",\n" +
            "            \"南昌县\"\n" +
            "        ],\n" +
            "        \"city\": \"南昌\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"安源区\",\n" +
            "            \"芦溪县\",\n" +
            "            \"上栗县\",\n" +
            "            \"莲花县\",\n" +
            "            \"湘东区\"\n" +
            "        ],\n" +
            "        \"city\": \"萍乡\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"乐平市\",\n" +
            "            \"浮梁县\",\n" +
            "            \"珠山区\",\n" +
            "            \"昌江区\"\n" +
            "        ],\n" +
            "        \"city\": \"景德镇\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"安福县\",\n" +
            "            \"万安县\",\n" +
            "            \"遂川县\",\n" +
            "            \"泰和县\",\n" +
            "            \"永丰县\",\n" +
            "            \"新干县\",\n" +
            "            \"峡江县\",\n" +
            "            \"吉水县\",\n" +
            "            \"青原区\",\n" +
            "            \"吉安县\",\n" +
            "            \"井冈山市\",\n" +
            "            \"永新县\",\n" +
            "            \"吉州区\"\n" +
            "        ],\n" +
            "        \"city\": \"吉安\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"彭泽县\",\n" +
            "            \"德安县\",\n" +
            "            \"星子县\",\n" +
            "            \"修水县\",\n" +
            "            \"永修县\",\n" +
            "            \"九江县\",\n" +
            "            \"武宁县\",\n" +
            "            \"庐山区\",\n" +
            "            \"浔阳区\",\n" +
            "            \"湖口县\",\n" +
            "            \"都昌县\",\n" +
            "            \"瑞昌市\"\n" +
            "        ],\n" +
            "        \"city\": \"九江\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"分宜县\",\n" +
            "            \"渝水区\"\n" +
            "        ],\n" +
            "        \"city\": \"新余\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"贵溪市\",\n" +
            "            \"余江县\",\n" +
            "            \"月湖区\"\n" +
            "        ],\n" +
            "        \"city\": \"鹰潭\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"广昌县\",\n" +
            "            \"南城县\",\n" +
            "            \"临川区\",\n" +
            "            \"南丰县\",\n" +
            "            \"黎川县\",\n" +
            "            \"乐安县\",\n" +
            "            \"崇仁县\",\n" +
            "            \"金溪县\",\n" +
            "            \"宜黄县\",\n" +
            "            \"东乡县\",\n" +
            "            \"资溪县\"\n" +
            "        ],\n" +
            "        \"city\": \"抚州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"章贡区\",\n" +
            "            \"会昌县\",\n" +
            "            \"于都县\",\n" +
            "            \"兴国县\",\n" +
            "            \"宁都县\",\n" +
            "            \"全南县\",\n" +
            "            \"石城县\",\n" +
            "            \"寻乌县\",\n" +
            "            \"安远县\",\n" +
            "            \"崇义县\",\n" +
            "            \"定南县\",\n" +
            "            \"龙南县\",\n" +
            "            \"信丰县\",\n" +
            "            \"赣县\",\n" +
            "            \"上犹县\",\n" +
            "            \"大余县\",\n" +
            "            \"南康市\",\n" +
            "            \"瑞金市\"\n" +
            "        ],\n" +
            "        \"city\": \"赣州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"德兴市\",\n" +
            "            \"婺源县\",\n" +
            "            \"万年县\",\n" +
            "            \"横峰县\",\n" +
            "            \"弋阳县\",\n" +
            "            \"玉山县\",\n" +
            "            \"铅山县\",\n" +
            "            \"上饶县\",\n" +
            "            \"广丰县\",\n" +
            "            \"信州区\",\n" +
            "            \"余干县\",\n" +
            "            \"鄱阳县\"\n" +
            "        ],\n" +
            "        \"city\": \"上饶\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"宜丰县\",\n" +
            "            \"靖安县\",\n" +
            "            \"铜鼓县\",\n" +
            "            \"丰城市\",\n" +
            "            \"袁州区\",\n" +
            "            \"奉新县\",\n" +
            "            \"万载县\",\n" +
            "            \"上高县\",\n" +
            "            \"樟树市\",\n" +
            "            \"高安市\"\n" +
            "        ],\n" +
            "        \"city\": \"宜春\"\n" +
            "    }\n" +
            "]";
    /**
     * Parsed under "广西" into 14 cities, all with areas. 桂林 is id "10" with 17 areas, and 南宁 is id
     * "11". Area names such as 象山区 differ in text from similar names elsewhere, so they only
     * matter within their own list.
     */
    private String jsonGuangxi = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"昭平县\",\n" +
            "            \"八步区\",\n" +
            "            \"富川瑶族自治县\",\n" +
            "            \"钟山县\"\n" +
            "        ],\n" +
            "        \"city\": \"贺州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"万秀区\",\n" +
            "            \"蝶山区\",\n" +
            "            \"岑溪市\",\n" +
            "            \"苍梧县\",\n" +
            "            \"长洲区\",\n" +
            "            \"蒙山县\",\n" +
            "            \"藤县\"\n" +
            "        ],\n" +
            "        \"city\": \"梧州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"南丹县\",\n" +
            "            \"金城江区\",\n" +
            "            \"凤山县\",\n" +
            "            \"天峨县\",\n" +
            "            \"罗城仫佬族自治县\",\n" +
            "            \"东兰县\",\n" +
            "            \"都安瑶族自治县\",\n" +
            "            \"大化瑶族自治县\",\n" +
            "            \"环江毛南族自治县\",\n" +
            "            \"巴马瑶族自治县\",\n" +
            "            \"宜州市\"\n" +
            "        ],\n" +
            "        \"city\": \"河池\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"乐业县\",\n" +
            "            \"田林县\",\n" +
            "            \"那坡县\",\n" +
            "            \"凌云县\",\n" +
            "            \"德保县\",\n" +
            "            \"靖西县\",\n" +
            "            \"田东县\",\n" +
            "            \"平果县\",\n" +
            "            \"田阳县\",\n" +
            "            \"右江区\",\n" +
            "            \"西林县\",\n" +
            "            \"隆林各族自治县\"\n" +
            "        ],\n" +
            "        \"city\": \"百色\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"忻城县\",\n" +
            "            \"象州县\",\n" +
            "            \"兴宾区\",\n" +
            "            \"武宣县\",\n" +
            "            \"金秀瑶族自治县\",\n" +
            "            \"合山市\"\n" +
            "        ],\n" +
            "        \"city\": \"来宾\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"港北区\",\n" +
            "            \"港南区\",\n" +
            "            \"覃塘区\",\n" +
            "            \"桂平市\",\n" +
            "            \"平南县\"\n" +
            "        ],\n" +
            "        \"city\": \"贵港\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"北流市\",\n" +
            "            \"兴业县\",\n" +
            "            \"博白县\",\n" +
            "            \"陆川县\",\n" +
            "            \"容县\",\n" +
            "            \"玉州区\"\n" +
            "        ],\n" +
            "        \"city\": \"玉林\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"钦北区\",\n" +
            "            \"灵山县\",\n" +
            "            \"浦北县\",\n" +
            "            \"钦南区\"\n" +
            "        ],\n" +
            "        \"city\": \"钦州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"海城区\",\n" +
            "            \"铁山港区\",\n" +
            "            \"银海区\",\n" +
            "            \"合浦县\"\n" +
            "        ],\n" +
            "        \"city\": \"北海\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"城中区\",\n" +
            "            \"鱼峰区\",\n" +
            "            \"柳南区\",\n" +
            "            \"柳北区\",\n" +
            "            \"柳江县\",\n" +
            "            \"柳城县\",\n" +
            "            \"鹿寨县\",\n" +
            "            \"融安县\",\n" +
            "            \"融水苗族自治县\",\n" +
            "            \"三江侗族自治县\"\n" +
            "        ],\n" +
            "        \"city\": \"柳州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"灌阳县\",\n" +
            "            \"龙胜各族自治县\",\n" +
            "            \"兴安县\",\n" +
            "            \"永福县\",\n" +
            "            \"荔蒲县\",\n" +
            "            \"恭城瑶族自治县\",\n" +
            "            \"资源县\",\n" +
            "            \"平乐县\",\n" +
            "            \"象山区\",\n" +
            "            \"叠彩区\",\n" +
            "            \"秀峰区\",\n" +
            "            \"临桂县\",\n" +
            "            \"阳朔县\",\n" +
            "            \"雁山区\",\n" +
            "            \"七星区\",\n" +
            "            \"全州县\",\n" +
            "            \"灵川县\"\n" +
            "        ],\n" +
            "        \"city\": \"桂林\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"横县\",\n" +
            "            \"宾阳县\",\n" +
            "            \"上林县\",\n" +
            "            \"兴宁区\",\n" +
            "            \"江南区\",\n" +
            "            \"青秀区\",\n" +
            "            \"良庆区\",\n" +
            "            \"西乡塘区\",\n" +
            "            \"武鸣县\",\n" +
            "            \"邕宁区\",\n" +
            "            \"马山县\",\n" +
            "            \"隆安县\"\n" +
            "        ],\n" +
            "        \"city\": \"南宁\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"防城区\",\n" +
            "            \"港口区\",\n" +
            "            \"上思县\",\n" +
            "            \"东兴市\"\n" +
            "        ],\n" +
            "        \"city\": \"防城港\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"大新县\",\n" +
            "            \"龙州县\",\n" +
            "            \"凭祥市\",\n" +
            "            \"天等县\",\n" +
            "            \"江洲区\",\n" +
            "            \"宁明县\",\n" +
            "            \"扶绥县\"\n" +
            "        ],\n" +
            "        \"city\": \"崇左\"\n" +
            "    }\n" +
            "]";
    /**
     * Parsed under "贵州" into 9 cities, all with areas. 贵阳 is id "4" and holds 10 areas under
     * "贵州贵阳". Several names, such as 三都 or 印江, carry no suffix and are stored exactly as written.
     */
    private String jsonGuizhou = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"毕节市\",\n" +
            "            \"黔西县\",\n" +
            "            \"大方县\",\n" +
            "            \"纳雍县\",\n" +
            "            \"威宁\",\n" +
            "            \"赫章县\",\n" +
            "            \"织金县\",\n" +
            "            \"金沙县\"\n" +
            "        ],\n" +
            "        \"city\": \"毕节地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"惠水县\",\n" +
            "            \"龙里县\",\n" +
            "            \"都匀市\",\n" +
            "            \"荔波县\",\n" +
            "            \"福泉市\",\n" +
            "            \"瓮安县\",\n" +
            "            \"贵定县\",\n" +
            "            \"平塘县\",\n" +
            "            \"独山县\",\n" +
            "            \"长顺县\",\n" +
            "            \"罗甸县\",\n" +
            "            \"三都\"\n" +
            "        ],\n" +
            "        \"city\": \"黔南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"钟山区\",\n" +
            "            \"水城县\",\n" +
            "            \"六枝特区\",\n" +
            "            \"盘县\"\n" +
            "        ],\n" +
            "        \"city\": \"六盘水\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"岑巩县\",\n" +
            "            \"天柱县\",\n" +
            "            \"锦屏县\",\n" +
            "            \"黎平县\",\n" +
            "            \"台江县\",\n" +
            "            \"剑河县\",\n" +
            "            \"凯里市\",\n" +
            "            \"黄平县\",\n" +
            "            \"施秉县\",\n" +
            "            \"三穗县\",\n" +
            "            \"镇远县\",\n" +
            "            \"丹寨县\",\n" +
            "            \"雷山县\",\n" +
            "            \"从江县\",\n" +
            "            \"麻江县\",\n" +
            "            \"榕江县\"\n" +
            "        ],\n" +
            "        \"city\": \"黔东南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"清镇市\",\n" +
            "            \"小河区\",\n" +
            "            \"开阳县\",\n" +
            "            \"乌当区\",\n" +
            "            \"白云区\",\n" +
            "            \"云岩区\",\n" +
            "            \"花溪区\",\n" +
            "            \"南明区\",\n" +
            "            \"修文县\",\n" +
            "            \"息烽县\"\n" +
            "        ],\n" +
            "        \"city\": \"贵阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"遵义县\",\n" +
            "            \"汇川区\",\n" +
            "            \"红花岗区\",\n" +
            "            \"仁怀市\",\n" +
            "            \"习水县\",\n" +
            "            \"赤水市\",\n" +
            "            \"务川县\",\n" +
            "            \"凤冈县\",\n" +
            "            \"湄潭县\",\n" +
            "            \"余庆县\",\n" +
            "            \"桐梓县\",\n" +
            "            \"绥阳县\",\n" +
            "            \"正安县\",\n" +
            "            \"道真县\"\n" +
            "        ],\n" +
            "        \"city\": \"遵义\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"印江\",\n" +
            "            \"玉屏\",\n" +
            "            \"江口县\",\n" +
            "            \"铜仁市\",\n" +
            "            \"德江县\",\n" +
            "            \"石阡县\",\n" +
            "            \"思南县\",\n" +
            "            \"万山特区\",\n" +
            "            \"沿河\",\n" +
            "            \"松桃\"\n" +
            "        ],\n" +
            "        \"city\": \"铜仁地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"安龙县\",\n" +
            "            \"贞丰县\",\n" +
            "            \"晴隆县\",\n" +
            "            \"册亨县\",\n" +
            "            \"望谟县\",\n" +
            "            \"兴仁县\",\n" +
            "            \"普安县\",\n" +
            "            \"兴义市\"\n" +
            "        ],\n" +
            "        \"city\": \"黔西南\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"紫云\",\n" +
            "            \"关岭\",\n" +
            "            \"镇宁\",\n" +
            "            \"普定县\",\n" +
            "            \"平坝县\",\n" +
            "            \"西秀区\"\n" +
            "        ],\n" +
            "        \"city\": \"安顺\"\n" +
            "    }\n" +
            "]";


    /**
     * Stored by getProvince under "陕西", not "山西", so it and jsonShanxi must stay paired with those
     * keys. It yields 10 cities, all with areas. 西安 is the last, id "9", with 13 areas under
     * "陕西西安".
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
     * Stored under "山西" and parsed into 11 cities, all with areas. 城区 appears in 晋城, 阳泉, 大同 and
     * 长治, giving four separate lists in which it has ids "5", "0", "3" and "11". 太原 is city id
     * "9".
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
     * Parsed under "青海" into 8 cities, all with areas. It contains a city named 海南 (id "6") whose
     * areas go under "青海海南". All Hainan keys begin with "海南", so the two never meet. The area "0"
     * of 黄南 is named 河南, again only text within that list.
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
     * Parsed under "宁夏" into 5 cities, all with areas. 银川 is id "3", with six areas from 贺兰县 "0"
     * to 西夏区 "5" under "宁夏银川".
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

    //甘肃
    private String jsonGansu = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"西固区\",\n" +
            "            \"安宁区\",\n" +
            "            \"城关区\",\n" +
            "            \"七里河区\",\n" +
            "            \"皋兰县\",\n" +
            "            \"榆中县\",\n" +
            "            \"红古区\",\n" +
            "            \"永登县\"\n" +
            "        ],\n" +
            "        \"city\": \"兰州\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"金川区\",\n" +
            "            \"永昌县\"\n" +
            "        ],\n" +
            "        \"city\": \"金昌\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"碌曲县\",\n" +
            "            \"玛曲县\",\n" +
            "            \"夏河县\",\n" +
            "            \"卓尼县\",\n" +
            "            \"临潭县\",\n" +
            "            \"迭部县\",\n" +
            "            \"舟曲县\",\n" +
            "            \"合作市\"\n" +
            "        ],\n" +
            "        \"city\": \"甘南藏族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"静宁县\",\n" +
            "            \"庄浪县\",\n" +
            "            \"崆峒区\",\n" +
            "            \"华亭县\",\n" +
            "            \"崇信县\",\n" +
            "            \"灵台县\",\n" +
            "            \"泾川县\"\n" +
            "        ],\n" +
            "        \"city\": \"平凉\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [],\n" +
            "        \"city\": \"嘉峪关\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"秦安县\",\n" +
            "            \"清水县\",\n" +
            "            \"甘谷县\",\n" +
            "            \"武山县\",\n" +
            "            \"北道区\",\n" +
            "            \"秦城区\",\n" +
            "            \"张家川\"\n" +
            "        ],\n" +
            "        \"city\": \"天水\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"景泰县\",\n" +
            "            \"会宁县\",\n" +
            "            \"白银区\",\n" +
            "            \"靖远县\",\n" +
            "            \"平川区\"\n" +
            "        ],\n" +
            "        \"city\": \"白银\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"凉州区\",\n" +
            "            \"民勤县\",\n" +
            "            \"古浪县\",\n" +
            "            \"天祝\"\n" +
            "        ],\n" +
            "        \"city\": \"武威\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"肃南裕固族\",\n" +
            "            \"民乐县\",\n" +
            "            \"山丹县\",\n" +
            "            \"高台县\",\n" +
            "            \"临泽县\",\n" +
            "            \"甘州区\"\n" +
            "        ],\n" +
            "        \"city\": \"张掖\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"华池县\",\n" +
            "            \"合水县\",\n" +
            "            \"西峰区\",\n" +
            "            \"宁县\",\n" +
            "            \"正宁县\",\n" +
            "            \"镇原县\",\n" +
            "            \"庆城县\",\n" +
            "            \"环县\"\n" +
            "        ],\n" +
            "        \"city\": \"庆阳\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"安定区\",\n" +
            "            \"陇西县\",\n" +
            "            \"通渭县\",\n" +
            "            \"临洮县\",\n" +
            "            \"渭源县\",\n" +
            "            \"漳县\",\n" +
            "            \"岷县\"\n" +
            "        ],\n" +
            "        \"city\": \"定西\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"积石山\",\n" +
            "            \"东乡族\",\n" +
            "            \"和政县\",\n" +
            "            \"广河县\",\n" +
            "            \"永靖县\",\n" +
            "            \"康乐县\",\n" +
            "            \"临夏县\",\n" +
            "            \"临夏市\"\n" +
            "        ],\n" +
            "        \"city\": \"临夏回族\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"敦煌市\",\n" +
            "            \"阿克塞\",\n" +
            "            \"玉门市\",\n" +
            "            \"瓜州县\",\n" +
            "            \"肃北\",\n" +
            "            \"肃州区\",\n" +
            "            \"金塔县\"\n" +
            "        ],\n" +
            "        \"city\": \"酒泉\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"两当县\",\n" +
            "            \"礼县\",\n" +
            "            \"徽县\",\n" +
            "            \"文县\",\n" +
            "            \"宕昌县\",\n" +
            "            \"康县\",\n" +
            "            \"西和县\",\n" +
            "            \"武都区\",\n" +
            "            \"成县\"\n" +
            "        ],\n" +
            "        \"city\": \"陇南\"\n" +
            "    }\n" +
            "]";
    //西藏
    private String jsonXizang = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"普兰\",\n" +
            "            \"措勤\",\n" +
            "            \"改则\",\n" +
            "            \"革吉\",\n" +
            "            \"日土\",\n" +
            "            \"噶尔\",\n" +
            "            \"札达\"\n" +
            "        ],\n" +
            "        \"city\": \"阿里地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"当雄\",\n" +
            "            \"尼木\",\n" +
            "            \"城关区\",\n" +
            "            \"林周\",\n" +
            "            \"达孜\",\n" +
            "            \"墨竹工卡\",\n" +
            "            \"曲水\",\n" +
            "            \"堆龙德庆\"\n" +
            "        ],\n" +
            "        \"city\": \"拉萨\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"曲松\",\n" +
            "            \"措美\",\n" +
            "            \"洛扎\",\n" +
            "            \"加查\",\n" +
            "            \"扎囊\",\n" +
            "            \"贡嘎\",\n" +
            "            \"桑日\",\n" +
            "            \"琼结\",\n" +
            "            \"浪卡子\",\n" +
            "            \"隆子\",\n" +
            "            \"错那\",\n" +
            "            \"乃东\"\n" +
            "        ],\n" +
            "        \"city\": \"山南地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"昂仁\",\n" +
            "            \"拉孜\",\n" +
            "            \"萨迦\",\n" +
            "            \"定日\",\n" +
            "            \"江孜\",\n" +
            "            \"南木林\",\n" +
            "            \"日喀则市\",\n" +
            "            \"聂拉木\",\n" +
            "            \"萨嘎\",\n" +
            "            \"亚东\",\n" +
            "            \"吉隆\",\n" +
            "            \"定结\",\n" +
            "            \"仲巴\",\n" +
            "            \"白朗\",\n" +
            "            \"谢通门\",\n" +
            "            \"仁布\",\n" +
            "            \"岗巴\",\n" +
            "            \"康马\"\n" +
            "        ],\n" +
            "        \"city\": \"日喀则地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"尼玛\",\n" +
            "            \"那曲\",\n" +
            "            \"比如\",\n" +
            "            \"嘉黎\",\n" +
            "            \"安多\",\n" +
            "            \"聂荣\",\n" +
            "            \"索\",\n" +
            "            \"申扎\",\n" +
            "            \"巴青\",\n" +
            "            \"班戈\"\n" +
            "        ],\n" +
            "        \"city\": \"那曲地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"芒康\",\n" +
            "            \"边坝\",\n" +
            "            \"左贡\",\n" +
            "            \"八宿\",\n" +
            "            \"昌都\",\n" +
            "            \"江达\",\n" +
            "            \"类乌齐\",\n" +
            "            \"贡觉\",\n" +
            "            \"察雅\",\n" +
            "            \"丁青\",\n" +
            "            \"洛隆\"\n" +
            "        ],\n" +
            "        \"city\": \"昌都地\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"墨脱\",\n" +
            "            \"米林\",\n" +
            "            \"工布江达\",\n" +
            "            \"林芝\",\n" +
            "            \"波密\",\n" +
            "            \"察隅\",\n" +
            "            \"朗\"\n" +
            "        ],\n" +
            "        \"city\": \"林芝地\"\n" +
            "    }\n" +
            "]";
    //内蒙古
    private String jsonNeiMenggu = "[\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"临河区\",\n" +
            "            \"五原县\",\n" +
            "            \"磴口县\",\n" +
            "            \"乌拉特前旗\",\n" +
            "            \"乌拉特中旗\",\n" +
            "            \"乌拉特后旗\",\n" +
            "            \"杭锦后旗\"\n" +
            "        ],\n" +
            "        \"city\": \"巴彦淖尔\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"多伦县\",\n" +
            "            \"二连浩特市\",\n" +
            "            \"苏尼特左旗\",\n" +
            "            \"苏尼特右旗\",\n" +
            "            \"锡林浩特市\",\n" +
            "            \"阿巴嘎旗\",\n" +
            "            \"东乌珠穆沁旗\",\n" +
            "            \"西乌珠穆沁旗\",\n" +
            "            \"正蓝旗\",\n" +
            "            \"正镶白旗\",\n" +
            "            \"镶黄旗\",\n" +
            "            \"太仆寺旗\"\n" +
            "        ],\n" +
            "        \"city\": \"锡林郭勒盟\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"科尔沁右翼前旗\",\n" +
            "            \"阿尔山市\",\n" +
            "            \"乌兰浩特市\",\n" +
            "            \"突泉县\",\n" +
            "            \"科尔沁右翼中旗\",\n" +
            "            \"扎赉特旗\"\n" +
            "        ],\n" +
            "        \"city\": \"兴安盟\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"化德县\",\n" +
            "            \"商都县\",\n" +
            "            \"四子王旗\",\n" +
            "            \"察哈尔右翼后旗\",\n" +
            "            \"丰镇市\",\n" +
            "            \"凉城县\",\n" +
            "            \"兴和县\",\n" +
            "            \"集宁区\",\n" +
            "            \"卓资县\",\n" +
            "            \"察哈尔右翼中旗\",\n" +
            "            \"察哈尔右翼前旗\"\n" +
            "        ],\n" +
            "        \"city\": \"乌兰察布\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"达拉特旗\",\n" +
            "            \"东胜区\",\n" +
            "            \"乌审旗\",\n" +
            "            \"伊金霍洛旗\",\n" +
            "            \"鄂托克旗\",\n" +
            "            \"杭锦旗\",\n" +
            "            \"准格尔旗\",\n" +
            "            \"鄂托克前旗\"\n" +
            "        ],\n" +
            "        \"city\": \"鄂尔多斯\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"乌达区\",\n" +
            "            \"海南区\",\n" +
            "            \"海勃湾区\"\n" +
            "        ],\n" +
            "        \"city\": \"乌海\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"达尔罕茂明安联合旗\",\n" +
            "            \"昆都仑区\",\n" +
            "            \"东河区\",\n" +
            "            \"九原区\",\n" +
            "            \"白云矿区\",\n" +
            "            \"固阳县\",\n" +
            "            \"石拐区\",\n" +
            "            \"青山区\",\n" +
            "            \"土默特右旗\"\n" +
            "        ],\n" +
            "        \"city\": \"包头\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"清水河县\",\n" +
            "            \"和林格尔县\",\n" +
            "            \"托克托县\",\n" +
            "            \"土默特左旗\",\n" +
            "            \"赛罕区\",\n" +
            "            \"武川县\",\n" +
            "            \"新城区\",\n" +
            "            \"回民区\",\n" +
            "            \"玉泉区\"\n" +
            "        ],\n" +
            "        \"city\": \"呼和浩特\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"根河市\",\n" +
            "            \"新巴尔虎右旗\",\n" +
            "            \"新巴尔虎左旗\",\n" +
            "            \"陈巴尔虎旗\",\n" +
            "            \"鄂温克族自治旗\",\n" +
            "            \"额尔古纳市\",\n" +
            "            \"扎兰屯市\",\n" +
            "            \"牙克石市\",\n" +
            "            \"满洲里市\",\n" +
            "            \"莫力达瓦达斡尔族\",\n" +
            "            \"鄂伦春自治旗\",\n" +
            "            \"海拉尔区\",\n" +
            "            \"阿荣旗\"\n" +
            "        ],\n" +
            "        \"city\": \"呼伦贝尔\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"科尔沁左翼中旗\",\n" +
            "            \"科尔沁区\",\n" +
            "            \"开鲁县\",\n" +
            "            \"科尔沁左翼后旗\",\n" +
            "            \"奈曼旗\",\n" +
            "            \"库伦旗\",\n" +
            "            \"霍林郭勒市\",\n" +
            "            \"扎鲁特旗\"\n" +
            "        ],\n" +
            "        \"city\": \"通辽\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"额济纳旗\",\n" +
            "            \"阿拉善右旗\",\n" +
            "            \"阿拉善左旗\"\n" +
            "        ],\n" +
            "        \"city\": \"阿拉善盟\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"areas\": [\n" +
            "            \"林西县\",\n" +
            "            \"克什克腾旗\",\n" +
            "            \"翁牛特旗\",\n" +
            "            \"喀喇沁旗\",\n" +
            "            \"松山区\",\n" +
            "            \"阿鲁科尔沁旗\",\n" +
            "            \"巴林左旗\",\n" +
            "            \"巴林右旗\",\n" +
            "            \"宁城县\",\n" +
            "            \"敖汉旗\",\n" +
            "            \"元宝山区\",\n" +
            "            \"红山区\"\n" +
            "        ],\n" +
            "        \"city\": \"赤峰\"\n" +
            "    }\n" +
            "]";


    /**
     * Parsed under "新疆" into 18 entries, 14 of them with areas. 石河子, 阿拉尔, 图木舒克 and 五家渠 have empty
     * arrays and get no cityAreaMap key. 乌鲁木齐 is id "7" and lists itself as its area "0".
     */
    private String jsonXinjiang = "[\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"新源\",\n" +
"            \"昭苏\",\n" +
"            \"霍城\",\n" +
"            \"巩留\",\n" +
"            \"伊宁\",\n" +
"            \"察布查尔\",\n" +
"            \"伊宁市\",\n" +
"            \"奎屯市\",\n" +
"            \"尼勒克\",\n" +
"            \"特克斯\"\n" +
"        ],\n" +
"        \"city\": \"伊犁\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"独山子区\",\n" +
"            \"白碱滩区\",\n" +
"            \"克拉玛依区\",\n" +
"            \"乌尔禾区\"\n" +
"        ],\n" +
"        \"city\": \"克拉玛依\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"巴里坤\",\n" +
"            \"哈密市\",\n" +
"            \"伊吾\"\n" +
"        ],\n" +
"        \"city\": \"哈密地\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"石河子\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"托克逊\",\n" +
"            \"鄯善\",\n" +
"            \"吐鲁番市\"\n" +
"        ],\n" +
"        \"city\": \"吐鲁番地\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"阿拉尔\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"阿勒泰市\",\n" +
"            \"布尔津\",\n" +
"            \"福海\",\n" +
"            \"哈巴河\",\n" +
"            \"青河\",\n" +
"            \"吉木乃\",\n" +
"            \"富蕴\"\n" +
"        ],\n" +
"        \"city\": \"阿勒泰地\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"乌鲁木齐\",\n" +
"            \"天山区\",\n" +
"            \"沙依巴克区\",\n" +
"            \"新市区\",\n" +
"            \"水磨沟区\",\n" +
"            \"头屯河区\",\n" +
"            \"达坂城区\",\n" +
"            \"东山区\"\n" +
"        ],\n" +
"        \"city\": \"乌鲁木齐\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"和布克赛尔\",\n" +
"            \"乌苏市\",\n" +
"            \"塔城市\",\n" +
"            \"沙湾\",\n" +
"            \"额敏\",\n" +
"            \"裕民\",\n" +
"            \"托里\"\n" +
"        ],\n" +
"        \"city\": \"塔城地\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"昌吉市\",\n" +
"            \"呼图壁\",\n" +
"            \"玛纳斯\",\n" +
"            \"阜康市\",\n" +
"            \"米泉市\",\n" +
"            \"木垒\",\n" +
"            \"奇台\",\n" +
"            \"吉木萨尔\"\n" +
"        ],\n" +
"        \"city\": \"昌吉\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"阿合奇\",\n" +
"            \"阿克陶\",\n" +
"            \"阿图什市\",\n" +
"            \"乌恰\"\n" +
"        ],\n" +
"        \"city\": \"克孜勒\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"图木舒克\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"乌什\",\n" +
"            \"拜城\",\n" +
"            \"柯坪\",\n" +
"            \"阿瓦提\",\n" +
"            \"库车\",\n" +
"            \"温宿\",\n" +
"            \"新和\",\n" +
"            \"沙雅\",\n" +
"            \"阿克苏市\"\n" +
"        ],\n" +
"        \"city\": \"阿克苏地\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"五家渠\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"博湖\",\n" +
"            \"尉犁\",\n" +
"            \"若羌\",\n" +
"            \"库尔勒市\",\n" +
"            \"轮台\",\n" +
"            \"和静\",\n" +
"            \"和硕\",\n" +
"            \"且末\",\n" +
"            \"焉耆\"\n" +
"        ],\n" +
"        \"city\": \"巴音郭楞\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"于田\",\n" +
"            \"民丰\",\n" +
"            \"策勒\",\n" +
"            \"洛浦\",\n" +
"            \"皮山\",\n" +
"            \"墨玉\",\n" +
"            \"和田\",\n" +
"            \"和田市\"\n" +
"        ],\n" +
"        \"city\": \"和田地\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"精河\",\n" +
"            \"温泉\",\n" +
"            \"博乐市\"\n" +
"        ],\n" +
"        \"city\": \"博尔塔拉\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [\n" +
"            \"伽师\",\n" +
"            \"岳普湖\",\n" +
"            \"叶城\",\n" +
"            \"麦盖提\",\n" +
"            \"疏勒\",\n" +
"            \"英吉沙\",\n" +
"            \"泽普\",\n" +
"            \"莎车\",\n" +
"            \"塔什库尔干\",\n" +
"            \"巴楚\",\n" +
"            \"喀什市\",\n" +
"            \"疏附\"\n" +
"        ],\n" +
"        \"city\": \"喀什地\"\n" +
"    }\n" +
"]";

    /**
     * Parsed under "香港" into 18 entries, none with areas. Single-character names such as 南, 东 and
     * 北 are ordinary city names to the parser. 北 is last, with id "17".
     */
    private String jsonXiangGang = "[\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"油尖旺\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"黄大仙\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"深水埗\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"观塘\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"九龙城\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"湾仔\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"葵青\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"离岛\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"中西\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"南\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"东\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"荃湾\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"元朗\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"沙田\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"西贡\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"屯门\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"大埔\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"北\"\n" +
"    }\n" +
"]";

    /**
     * Parsed under "澳门" into 7 entries with empty areas. Ids run from "0" for 花地玛堂 to "6" for
     * 圣方济各堂.
     */
    private String jsonAomen = "[\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"花地玛堂\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"圣安多尼堂\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"大堂\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"望德堂\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"风顺堂\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"嘉模堂\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"圣方济各堂\"\n" +
"    }\n" +
"]";

    /**
     * Parsed under "台湾" into 19 entries with empty areas. Ids run from "0" for 新竹 to "18" for 彰化.
     * getArea returns null for every entry.
     */
    private String jsonTaiwan = "[\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"新竹\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"基隆\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"高雄\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"台北\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"台南\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"嘉义\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"台中\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"宜兰\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"屏东\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"桃园\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"台东\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"苗栗\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"金门\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"花莲\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"云林\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"连江\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"澎湖\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"南投\"\n" +
"    },\n" +
"    {\n" +
"        \"areas\": [],\n" +
"        \"city\": \"彰化\"\n" +
"    }\n" +
"]";

    /**
     * Returns a fresh 34-entry province list on every call. As a side effect it discards and
     * rebuilds both lookup maps by parsing all 34 JSON strings again. getCity and getArea reach
     * this method only while the maps are null, so after the first build they do not reparse. A
     * direct call here always does.
     */
    public List<BaseInfo<String>> getProvince() {

        // This is an anonymous ArrayList subclass whose instance initializer runs the add calls
        // during construction. A new list object comes back each time, so callers that change it
        // do not affect later calls. Like any anonymous class made in an instance method, it keeps
        // a reference to this CityJson.
        List<BaseInfo<String>> provinceList = new ArrayList<BaseInfo<String>>() {
            {
                // Each entry gets its list position as its id, so "0" here matches index 0.
                // Lookups in getCity and getArea use the second argument, the name, which must
                // match the key "北京" used in the put below.
                add(new BaseInfo<String>("0", "北京"));
                // Id "1". Its cities come from jsonShanghai: 19 entries, with no area lists.
                add(new BaseInfo<String>("1", "上海"));
                // Id "2". The name must match the put key for jsonTianjing, which yields 18
                // cities.
                add(new BaseInfo<String>("2", "天津"));
                // Id "3". The matching put stores the 40 cities of jsonChongqin under this same
                // text.
                add(new BaseInfo<String>("3", "重庆"));
                // Id "4". Its name pairs with jsonZhejiang, the first string whose cities all have
                // area lists.
                add(new BaseInfo<String>("4", "浙江"));
                // Id "5". Backed by jsonGuangdong's 21 cities, one of which, 中山, has no areas.
                add(new BaseInfo<String>("5", "广东"));
                // Id "6", paired with jsonJiangsu and its 13 cities.
                add(new BaseInfo<String>("6", "江苏"));
                // Id "7". Its cities come from the field jsonShangdong, stored under this exact
                // name.
                add(new BaseInfo<String>("7", "山东"));
                // Id "8", paired with jsonFujian's 9 cities.
                add(new BaseInfo<String>("8", "福建"));
                // Id "9", paired with jsonAnhui's 17 cities.
                add(new BaseInfo<String>("9", "安徽"));
                // Id "10". Ids past "9" are two-digit strings, so string ordering of ids would
                // differ from list order; the list itself keeps insertion order.
                add(new BaseInfo<String>("10", "四川"));
                // Id "11". Its 17 cities come from jsonHubei, four of which have no areas.
                add(new BaseInfo<String>("11", "湖北"));
                // Id "12". jsonTianjing also has a city with this same name, which does not matter
                // because provinceCityMap uses only province names as keys.
                add(new BaseInfo<String>("12", "河北"));
                // Id "13", paired with jsonYunnan's 16 cities.
                add(new BaseInfo<String>("13", "云南"));
                // Id "14". Its three-character name must appear unchanged in both the put key and
                // any getCity or getArea argument.
                add(new BaseInfo<String>("14", "黑龙江"));
                // Id "15". jsonJilin has a city with the same name, giving the area key "吉林吉林".
                add(new BaseInfo<String>("15", "吉林"));
                // Id "16", paired with jsonLiaoning's 14 cities.
                add(new BaseInfo<String>("16", "辽宁"));
                // Id "17". jsonQinghai also contains a city of this name, but its area key starts
                // with "青海", so the two do not collide.
                add(new BaseInfo<String>("17", "海南"));
                // Id "18", paired with jsonHunan's 14 cities.
                add(new BaseInfo<String>("18", "湖南"));
                // Id "19". The same text also appears as an area name inside jsonQinghai, which
                // only matters within that area list.
                add(new BaseInfo<String>("19", "河南"));
                // Id "20", paired with jsonGuizhou's 9 cities.
                add(new BaseInfo<String>("20", "贵州"));
                // Id "21", paired with jsonJiangxi's 11 cities.
                add(new BaseInfo<String>("21", "江西"));
                // Id "22", paired with jsonGuangxi's 14 cities.
                add(new BaseInfo<String>("22", "广西"));
                // Id "23". Its cities come from the field jsonShangxi, not jsonShanxi; swapping
                // the two would swap the city lists of this entry and the next.
                add(new BaseInfo<String>("23", "陕西"));
                // Id "24", backed by jsonShanxi.
                add(new BaseInfo<String>("24", "山西"));
                // Id "25", paired with jsonQinghai's 8 cities.
                add(new BaseInfo<String>("25", "青海"));
                // Id "26", paired with jsonNingxia's 5 cities, the shortest list with areas.
                add(new BaseInfo<String>("26", "宁夏"));
                // Id "27", paired with jsonGansu, where only 嘉峪关 lacks areas.
                add(new BaseInfo<String>("27", "甘肃"));
                // Id "28", paired with jsonXizang's 7 cities.
                add(new BaseInfo<String>("28", "西藏"));
                // Id "29", paired with jsonNeiMenggu's 12 cities.
                add(new BaseInfo<String>("29", "内蒙古"));
                // Id "30", paired with jsonXinjiang's 18 entries.
                add(new BaseInfo<String>("30", "新疆"));
                // Id "31". jsonXiangGang supplies 18 district names here, none with areas.
                add(new BaseInfo<String>("31", "香港"));
                // Id "32", paired with jsonAomen's 7 entries.
                add(new BaseInfo<String>("32", "澳门"));
                // Id "33", the last of 34 entries. Adding a province means adding an entry here, a
                // JSON string and a matching getListByJson and put pair below.
                add(new BaseInfo<String>("33", "台湾"));
            }
        };

        // Both maps are replaced rather than cleared, so lists that callers got from earlier calls
        // stay as they were. Later lookups see only the new lists.
        provinceCityMap = new HashMap<>();
        // This must be assigned before the first getListByJson call below, because that method
        // puts area lists straight into cityAreaMap and would throw a NullPointerException on a
        // null map.
        cityAreaMap = new HashMap<>();
        // The same local holds each province's parsed city list only between its parse and its
        // put, so every put must come right after the matching getListByJson call.
        List<BaseInfo<String>> list;
        // Adds no cityAreaMap keys, since every areas array in jsonBeijing is empty.
        list = getListByJson("北京", jsonBeijing);
        // getCity("北京") will return this 18-entry list, with ids "0" to "17".
        provinceCityMap.put("北京", list);
        // The province argument is used only to build area keys; with no areas in jsonShanghai, it
        // creates none.
        list = getListByJson("上海", jsonShanghai);
        // getCity("上海") returns these 19 entries.
        provinceCityMap.put("上海", list);
        // This parse adds no area keys; all 18 areas arrays are empty.
        list = getListByJson("天津", jsonTianjing);
        // Stored under "天津", matching the name added with id "2".
        provinceCityMap.put("天津", list);
        // All 40 entries have empty areas, so cityAreaMap gains nothing here.
        list = getListByJson("重庆", jsonChongqin);
        // getCity("重庆") returns the 40-entry list.
        provinceCityMap.put("重庆", list);
        // This is the first call that fills cityAreaMap, adding 11 keys from "浙江丽水" to "浙江湖州".
        list = getListByJson("浙江", jsonZhejiang);
        // getCity("浙江") returns 11 cities, ids "0" to "10".
        provinceCityMap.put("浙江", list);
        // Adds 20 area keys. 中山 is skipped because its areas array is empty.
        list = getListByJson("广东", jsonGuangdong);
        // getCity("广东") still includes 中山 with id "19", though getArea for it returns null.
        provinceCityMap.put("广东", list);
        // Adds 13 area keys, one per city, including both "江苏南京" and "江苏徐州".
        list = getListByJson("江苏", jsonJiangsu);
        // getCity("江苏") returns 13 cities, ids "0" to "12".
        provinceCityMap.put("江苏", list);
        // The province argument "山东" becomes the prefix of 17 area keys, for example "山东济南".
        list = getListByJson("山东", jsonShangdong);
        // getCity("山东") returns the cities parsed from jsonShangdong.
        provinceCityMap.put("山东", list);
        // Adds 9 area keys, one for each city in jsonFujian.
        list = getListByJson("福建", jsonFujian);
        // getCity("福建") returns 9 cities, ids "0" to "8".
        provinceCityMap.put("福建", list);
        // Adds 17 area keys, from "安徽淮南" to "安徽安庆".
        list = getListByJson("安徽", jsonAnhui);
        // getCity("安徽") returns 17 cities.
        provinceCityMap.put("安徽", list);
        // Adds 21 area keys, including "四川成都" with 19 areas.
        list = getListByJson("四川", jsonSichuan);
        // getCity("四川") returns 21 cities, with 攀枝花 last at id "20".
        provinceCityMap.put("四川", list);
        // Adds 13 area keys; the four cities with empty arrays get none.
        list = getListByJson("湖北", jsonHubei);
        // getCity("湖北") returns all 17 entries, empty-areas cities included.
        provinceCityMap.put("湖北", list);
        // Adds 11 area keys. "河北保定" gets the longest area list in that string.
        list = getListByJson("河北", jsonHebei);
        // getCity("河北") returns 11 cities, ids "0" to "10".
        provinceCityMap.put("河北", list);
        // Adds 16 area keys, one for each city in jsonYunnan.
        list = getListByJson("云南", jsonYunnan);
        // getCity("云南") returns 16 cities.
        provinceCityMap.put("云南", list);
        // Adds 13 area keys from jsonHeilongjiang, such as "黑龙江哈尔滨".
        list = getListByJson("黑龙江", jsonHeilongjiang);
        // getCity("黑龙江") returns 13 cities.
        provinceCityMap.put("黑龙江", list);
        // Adds 9 area keys, including "吉林吉林", where the province and the city share a name.
        list = getListByJson("吉林", jsonJilin);
        // getCity("吉林") returns 9 cities, ids "0" to "8".
        provinceCityMap.put("吉林", list);
        // Adds 14 area keys, such as "辽宁朝阳". It does not clash with the 朝阳 in jsonBeijing, which
        // has no areas and no key.
        list = getListByJson("辽宁", jsonLiaoning);
        // getCity("辽宁") returns 14 cities.
        provinceCityMap.put("辽宁", list);
        // Adds a single area key, "海南海口", since only that city has a non-empty array.
        list = getListByJson("海南", jsonHainan);
        // getCity("海南") returns 21 entries, with 海口 at id "13".
        provinceCityMap.put("海南", list);
        // Adds 14 area keys from jsonHunan.
        list = getListByJson("湖南", jsonHunan);
        // getCity("湖南") returns 14 cities, ids "0" to "13".
        provinceCityMap.put("湖南", list);
        // Adds 17 area keys, including "河南开封".
        list = getListByJson("河南", jsonHenan);
        // getCity("河南") returns 17 cities.
        provinceCityMap.put("河南", list);
        // Adds 9 area keys from jsonGuizhou.
        list = getListByJson("贵州", jsonGuizhou);
        // getCity("贵州") returns 9 cities.
        provinceCityMap.put("贵州", list);
        // Adds 11 area keys, including "江西南昌" and "江西赣州".
        list = getListByJson("江西", jsonJiangxi);
        // getCity("江西") returns 11 cities.
        provinceCityMap.put("江西", list);
        // Adds 14 area keys from jsonGuangxi.
        list = getListByJson("广西", jsonGuangxi);
        // getCity("广西") returns 14 cities, ids "0" to "13".
        provinceCityMap.put("广西", list);
        // The province argument "陕西" is joined to each city, for example "陕西西安". Passing the other
        // name here would file these areas under the wrong province.
        list = getListByJson("陕西", jsonShangxi);
        // getCity("陕西") returns the 10 cities from jsonShangxi.
        provinceCityMap.put("陕西", list);
        // Adds 11 area keys from jsonShanxi, each prefixed "山西".
        list = getListByJson("山西", jsonShanxi);
        // getCity("山西") returns 11 cities.
        provinceCityMap.put("山西", list);
        // Adds 8 area keys, including "青海海南".
        list = getListByJson("青海", jsonQinghai);
        // getCity("青海") returns 8 cities, ids "0" to "7".
        provinceCityMap.put("青海", list);
        // Adds 5 area keys from jsonNingxia.
        list = getListByJson("宁夏", jsonNingxia);
        // getCity("宁夏") returns 5 cities.
        provinceCityMap.put("宁夏", list);
        // Adds 13 area keys; 嘉峪关 is skipped because its array is empty.
        list = getListByJson("甘肃", jsonGansu);
        // getCity("甘肃") returns 14 cities, with 嘉峪关 at id "4".
        provinceCityMap.put("甘肃", list);
        // Adds 7 area keys from jsonXizang.
        list = getListByJson("西藏", jsonXizang);
        // getCity("西藏") returns 7 cities.
        provinceCityMap.put("西藏", list);
        // Adds 12 area keys from jsonNeiMenggu, each prefixed with the three-character province
        // name.
        list = getListByJson("内蒙古", jsonNeiMenggu);
        // getCity("内蒙古") returns 12 cities.
        provinceCityMap.put("内蒙古", list);
        // Adds 14 area keys; 石河子, 阿拉尔, 图木舒克 and 五家渠 get none.
        list = getListByJson("新疆", jsonXinjiang);
        // getCity("新疆") returns all 18 entries.
        provinceCityMap.put("新疆", list);
        // Adds no area keys, since every entry in jsonXiangGang has an empty array.
        list = getListByJson("香港", jsonXiangGang);
        // getCity("香港") returns 18 entries.
        provinceCityMap.put("香港", list);
        // Adds no area keys.
        list = getListByJson("澳门", jsonAomen);
        // getCity("澳门") returns 7 entries.
        provinceCityMap.put("澳门", list);
        // Adds no area keys. This is the last parse, so cityAreaMap is complete once it returns.
        list = getListByJson("台湾", jsonTaiwan);
        // After this put, provinceCityMap holds 34 keys, one for each entry in provinceList.
        provinceCityMap.put("台湾", list);

        // Both maps are fully built before this return, so getCity and getArea calls made after it
        // find data.
        return provinceList;
    }

    /**
     * Parses one province's JSON into city entries and stores each city's areas in cityAreaMap by
     * province and city name. City ids are the array index as a string and restart at "0" for
     * every province, so they are unique only within one list.
     */
    private List<BaseInfo<String>> getListByJson(String province, String info) {
        // A new list is made for each province, so province lists never share objects. It stays
        // empty if parsing fails.
        List<BaseInfo<String>> cityList = new ArrayList<>();
        // Only the JSONArray constructor below can throw. The opt methods inside the loop return
        // defaults instead of throwing.
        try {
            // The whole string is parsed here. Malformed text throws before any city is added, so
            // nothing of this province reaches either map.
            JSONArray jaCity = new JSONArray(info);
            // The loop index, not the size of cityList, supplies the id. If an element were
            // skipped, ids would show a gap, for example "0", "1", "3".
            for (int j = 0; j < jaCity.length(); j++){
                // optJSONObject returns null when the element is not a JSON object, rather than
                // throwing.
                JSONObject joCity = jaCity.optJSONObject(j);
                // Non-object elements are skipped, so they produce neither a city entry nor an
                // area key.
                if (joCity != null) {
                    // optString returns an empty string when the "city" key is missing. The area
                    // key would then be the province name alone.
                    String cityName = joCity.optString("city");
                    // Converts the index to its decimal string, so the third object gets id "2".
                    BaseInfo<String> city = new BaseInfo<String>("" + j, cityName);
                    // Cities are added in array order, which is the order getCity returns them in.
                    cityList.add(city);

                    // optJSONArray returns null when "areas" is missing or is not an array.
                    JSONArray jaArea = joCity.optJSONArray("areas");
                    // An empty or missing areas array makes no map entry at all, so getArea
                    // returns null for that city rather than an empty list.
                    if (jaArea != null && jaArea.length() > 0) {
                        // A separate list is built for each city, so cities never share area
                        // lists.
                        List<BaseInfo<String>> areaList = new ArrayList<>();
                        // Area ids restart at "0" for every city, so an area is only identified by
                        // its province, its city and its id together.
                        for (int i = 0; i < jaArea.length(); i++) {
                            // optString reads the element at index i as text; every areas element
                            // in these strings is a quoted name.
                            String areaName = jaArea.optString(i);
                            // For example, the fourth area of 舟山, 岱山县, gets id "3".
                            BaseInfo<String> area = new BaseInfo<>("" + i, areaName);
                            // Areas keep their array order, which is the order getArea returns.
                            areaList.add(area);
                        }
                        // Keyed by province and city, so a city of the same name in another
                        // province keeps its own list.
                        cityAreaMap.put(province + cityName, areaList);
                    }
                }
            }


        } catch (JSONException e) {
            // Only the stack trace is printed. Execution continues to the return, so the caller
            // stores an empty list and getCity returns an empty list for that province, not null.
            e.printStackTrace();
        }

        // This is the same list object that getProvince puts into provinceCityMap, so later
        // getCity calls return it directly.
        return cityList;
    }

    /**
     * Builds the maps on first use. Returns null when the city is unknown in that province or has
     * no areas, so callers must handle null as well as a list.
     */
    public List<BaseInfo<String>> getArea(String province, String city) {
        // Before any call to getProvince, both maps are null. This check lets getArea work without
        // the caller calling getProvince first.
        if (cityAreaMap == null) {
            // The returned province list is discarded; only the map-building side effect is needed
            // here.
            getProvince();
        }
        // Builds the same joined key that getListByJson used. For example, getArea("浙江", "杭州")
        // looks up "浙江杭州" and gets 13 areas. getArea("海南", "三亚") finds no key and returns null. A
        // null province turns into the text "null" through string concatenation, so that lookup
        // also misses.
        return cityAreaMap == null ? null : cityAreaMap.get(province + city);
    }

    /**
     * Returns the stored city list itself, so a caller that changes it changes what later getCity
     * calls return, until getProvince rebuilds the maps. It returns null when the name is not one
     * of the 34 keys.
     */
    public List<BaseInfo<String>> getCity(String province) {
        // Checks provinceCityMap instead of cityAreaMap; getProvince assigns both together, so
        // either check triggers the same build.
        if (provinceCityMap == null) {
            // This runs at most once, unless getProvince is later called directly, which rebuilds
            // the maps.
            getProvince();
        }
        // Looks up by exact province text, for example getCity("北京") returns 18 entries. A HashMap
        // accepts a null key, so getCity(null) returns null rather than throwing.
        return provinceCityMap == null ? null : provinceCityMap.get(province);
    }
}
