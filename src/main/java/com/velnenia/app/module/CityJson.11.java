package com.velnenia.app.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Province, city and area data kept as JSON text, with the lookups built from it.
 */
public class CityJson {
    /**
     * Keyed by city name alone, across every province. If two provinces list the same city name,
     * the one loaded later in getProvince replaces the earlier area list. Only cities with at
     * least one area get an entry.
     */
    private Map<String, List<BaseInfo<String>>> cityAreaMap;
    /**
     * Keyed by the exact province names used in getProvince, so getCity needs the same string, not
     * an id.
     */
    private Map<String, List<BaseInfo<String>>> provinceCityMap;

    /**
     * Each entry is an object with a "city" string and an "areas" array. An empty "areas" array
     * leaves that city out of cityAreaMap, so getArea returns null for it rather than an empty
     * list.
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
     * Every entry here has an empty "areas" array, so no city in this list yields an area lookup.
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
     * Builds a fresh province list and rebuilds both lookup maps on every call, replacing any maps
     * built before. Province ids are positions as strings, "0" to "33".
     */
    public List<BaseInfo<String>> getProvince() {

        // The order here only sets the ids. Lookups go by name, so each name must match a key put
        // into provinceCityMap below.
        List<BaseInfo<String>> provinceList = new ArrayList<BaseInfo<String>>() {
            {
                add(new BaseInfo<String>("0", "北京"));
                add(new BaseInfo<String>("1", "上海"));
                add(new BaseInfo<String>("2", "天津"));
                add(new BaseInfo<String>("3", "重庆"));
                add(new BaseInfo<String>("4", "浙江"));
                add(new BaseInfo<String>("5", "广东"));
                add(new BaseInfo<String>("6", "江苏"));
                add(new BaseInfo<String>("7", "山东"));
                add(new BaseInfo<String>("8", "福建"));
                add(new BaseInfo<String>("9", "安徽"));
                add(new BaseInfo<String>("10", "四川"));
                add(new BaseInfo<String>("11", "湖北"));
                add(new BaseInfo<String>("12", "河北"));
                add(new BaseInfo<String>("13", "云南"));
                add(new BaseInfo<String>("14", "黑龙江"));
                add(new BaseInfo<String>("15", "吉林"));
                add(new BaseInfo<String>("16", "辽宁"));
                add(new BaseInfo<String>("17", "海南"));
                add(new BaseInfo<String>("18", "湖南"));
                add(new BaseInfo<String>("19", "河南"));
                add(new BaseInfo<String>("20", "贵州"));
                add(new BaseInfo<String>("21", "江西"));
                add(new BaseInfo<String>("22", "广西"));
                add(new BaseInfo<String>("23", "陕西"));
                add(new BaseInfo<String>("24", "山西"));
                add(new BaseInfo<String>("25", "青海"));
                add(new BaseInfo<String>("26", "宁夏"));
                add(new BaseInfo<String>("27", "甘肃"));
                add(new BaseInfo<String>("28", "西藏"));
                add(new BaseInfo<String>("29", "内蒙古"));
                add(new BaseInfo<String>("30", "新疆"));
                add(new BaseInfo<String>("31", "香港"));
                add(new BaseInfo<String>("32", "澳门"));
                add(new BaseInfo<String>("33", "台湾"));
            }
        };

        // Both maps must exist before the first getListByJson call, because that method writes
        // area lists straight into cityAreaMap.
        provinceCityMap = new HashMap<>();
        cityAreaMap = new HashMap<>();
        List<BaseInfo<String>> list;
        // Each call returns only the cities, while their areas land in cityAreaMap as a side
        // effect. The list order becomes the city ids.
        list = getListByJson(jsonBeijing);
        provinceCityMap.put("北京", list);
        list = getListByJson(jsonShanghai);
        provinceCityMap.put("上海", list);
        list = getListByJson(jsonTianjing);
        provinceCityMap.put("天津", list);
        list = getListByJson(jsonChongqin);
        provinceCityMap.put("重庆", list);
        list = getListByJson(jsonZhejiang);
        provinceCityMap.put("浙江", list);
        list = getListByJson(jsonGuangdong);
        provinceCityMap.put("广东", list);
        list = getListByJson(jsonJiangsu);
        provinceCityMap.put("江苏", list);
        list = getListByJson(jsonShangdong);
        provinceCityMap.put("山东", list);
        list = getListByJson(jsonFujian);
        provinceCityMap.put("福建", list);
        list = getListByJson(jsonAnhui);
        provinceCityMap.put("安徽", list);
        list = getListByJson(jsonSichuan);
        provinceCityMap.put("四川", list);
        list = getListByJson(jsonHubei);
        provinceCityMap.put("湖北", list);
        list = getListByJson(jsonHebei);
        provinceCityMap.put("河北", list);
        list = getListByJson(jsonYunnan);
        provinceCityMap.put("云南", list);
        list = getListByJson(jsonHeilongjiang);
        provinceCityMap.put("黑龙江", list);
        list = getListByJson(jsonJilin);
        provinceCityMap.put("吉林", list);
        list = getListByJson(jsonLiaoning);
        provinceCityMap.put("辽宁", list);
        list = getListByJson(jsonHainan);
        provinceCityMap.put("海南", list);
        list = getListByJson(jsonHunan);
        provinceCityMap.put("湖南", list);
        list = getListByJson(jsonHenan);
        provinceCityMap.put("河南", list);
        list = getListByJson(jsonGuizhou);
        provinceCityMap.put("贵州", list);
        list = getListByJson(jsonJiangxi);
        provinceCityMap.put("江西", list);
        list = getListByJson(jsonGuangxi);
        provinceCityMap.put("广西", list);
        list = getListByJson(jsonShangxi);
        provinceCityMap.put("陕西", list);
        list = getListByJson(jsonShanxi);
        provinceCityMap.put("山西", list);
        list = getListByJson(jsonQinghai);
        provinceCityMap.put("青海", list);
        list = getListByJson(jsonNingxia);
        provinceCityMap.put("宁夏", list);
        list = getListByJson(jsonGansu);
        provinceCityMap.put("甘肃", list);
        list = getListByJson(jsonXizang);
        provinceCityMap.put("西藏", list);
        list = getListByJson(jsonNeiMenggu);
        provinceCityMap.put("内蒙古", list);
        list = getListByJson(jsonXinjiang);
        provinceCityMap.put("新疆", list);
        list = getListByJson(jsonXiangGang);
        provinceCityMap.put("香港", list);
        list = getListByJson(jsonAomen);
        provinceCityMap.put("澳门", list);
        list = getListByJson(jsonTaiwan);
        provinceCityMap.put("台湾", list);

        return provinceList;
    }

    /**
     * Parses one province's JSON into city entries and stores each city's areas in cityAreaMap by
     * city name. City ids are the array index as a string and restart at "0" for every province,
     * so they are unique only within one list.
     */
    private List<BaseInfo<String>> getListByJson(String info) {
        List<BaseInfo<String>> cityList = new ArrayList<>();
        try {
            // If the text is not a JSON array, the exception is caught below and an empty list is
            // returned.
            JSONArray jaCity = new JSONArray(info);
            for (int j = 0; j < jaCity.length(); j++){
                // Entries that are not objects are skipped, but j still advances. For example, a
                // bad entry at index 1 gives the next city id "2", with no "1".
                JSONObject joCity = jaCity.optJSONObject(j);
                if (joCity != null) {
                    // A missing "city" key gives an empty name, which still becomes both a list
                    // entry and a cityAreaMap key.
                    String cityName = joCity.optString("city");
                    BaseInfo<String> city = new BaseInfo<String>("" + j, cityName);
                    cityList.add(city);

                    JSONArray jaArea = joCity.optJSONArray("areas");
                    // Empty or missing area arrays add nothing to cityAreaMap, so the city keeps
                    // no entry at all.
                    if (jaArea != null && jaArea.length() > 0) {
                        List<BaseInfo<String>> areaList = new ArrayList<>();
                        for (int i = 0; i < jaArea.length(); i++) {
                            String areaName = jaArea.optString(i);
                            BaseInfo<String> area = new BaseInfo<>("" + i, areaName);
                            areaList.add(area);
                        }
                        // A later city with the same name, even in another province, overwrites
                        // this list.
                        cityAreaMap.put(cityName, areaList);
                    }
                }
            }


        } catch (JSONException e) {
            // Only the stack trace is reported. The caller gets whatever cities were added before
            // the failure, and nothing marks the list as partial.
            e.printStackTrace();
        }

        return cityList;
    }

    /**
     * Builds the maps on first use. Returns null when the city is unknown or has no areas, so
     * callers must handle null as well as a list.
     */
    public List<BaseInfo<String>> getArea(String city) {
        if (cityAreaMap == null) {
            getProvince();
        }
        // getProvince always assigns the map, so after the call above this returns the lookup
        // result, which may be null.
        return cityAreaMap == null ? null : cityAreaMap.get(city);
    }

    /**
     * Builds the maps on first use. Returns null for a name that is not one of the keys put in
     * getProvince, including a province id such as "0".
     */
    public List<BaseInfo<String>> getCity(String province) {
        if (provinceCityMap == null) {
            getProvince();
        }
        // The list returned is the one held in the map, so changes made by the caller show up in
        // later calls until getProvince rebuilds it.
        return provinceCityMap == null ? null : provinceCityMap.get(province);
    }
}
