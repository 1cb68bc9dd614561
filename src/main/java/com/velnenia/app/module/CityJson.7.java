package com.velnenia.app.module;

// JSON text for the city and district lists of several provinces, stored as string fields.
public class CityJson {

    /**
     * Each string is a JSON array of objects, each holding a "city" name and an "areas" list of
     * district names. Layout whitespace and the order of keys inside an object mean nothing to a
     * JSON parser, but the order of entries does matter if a consumer picks a city by its
     * position. When editing, copy a whole object block along with its separating comma, keep
     * every inner quote escaped as \", and leave no comma after the last object or the last
     * district, because strict JSON rejects a trailing comma. Every operand of the concatenation
     * is a string literal, so the whole initializer is a constant expression and all instances
     * share one interned string. The Hainan list has 21 entries, and only 海口 has districts (4 of
     * them). The other 20 have an empty "areas" array, so code reading this must accept a
     * zero-length district list as normal data, not as a parse failure.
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
     * Hunan holds 14 cities, and none has an empty district list; counts run from 4 (张家界) to 12
     * (怀化, 衡阳, 邵阳). City names leave off the "市" suffix, while district names keep their "区", "县"
     * or "市" suffix. As a result, several districts begin with the name of their own city: 长沙
     * contains 长沙县, and the same holds for 岳阳, 湘潭, 衡阳, 株洲 and 邵阳. Matching a city by prefix or
     * substring would also hit one of its districts, so only an exact comparison against the
     * "city" value keeps them apart. District order inside each list is neither alphabetical nor
     * grouped by suffix, so a sorted display needs its own sort.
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
     * Henan holds 17 cities with 5 to 15 districts each: 洛阳 has the longest list at 15, and 漯河 and
     * 鹤壁 have the shortest at 5. The prefix overlap described for the Hunan list occurs here too,
     * since 开封县, 濮阳县, 许昌县, 安阳县 and 新乡县 each sit inside the city whose name they begin with. Exact
     * matching on the "city" value is again the only way to tell a city from its same-named
     * county. As in the other lists, entries are in no sorted order, so any lookup by position
     * depends on this exact sequence staying unchanged.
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
}
