package com.velnenia.app.module;

/**
 * Holds province data as raw JSON text, one private field per province, and each field is parsed
 * separately. Every field is a concatenation of string literals only, so it is a compile-time
 * constant folded into a single interned string. Creating an instance therefore builds no text at
 * run time, and every instance refers to the same string objects.
 */
public class CityJson {
	/**
	 * Guangdong data: a JSON array of 21 objects, each with an "areas" array of strings and a
	 * "city" string. Cities and areas appear in a fixed order that is not sorted, so anything that
	 * shows them in order or picks them by index depends on this order. "中山" has an empty "areas"
	 * array, so code that reads this list must accept a city with no areas. It must not assume
	 * that the first area exists or that a city with no areas is an error. City names carry no
	 * common suffix, and area names differ in form: most end in 区, 县 or 市, while the 东莞 entries
	 * have no such suffix. Code should match names exactly and not strip or add suffixes. The "\n"
	 * breaks and leading spaces are only layout, and JSON parsing ignores them. Inner quotes are
	 * escaped as \" because they sit inside Java string literals. When editing, keep the text
	 * valid strict JSON. In particular, the last object in an array and the last element in an
	 * "areas" array must not be followed by a comma.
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
	 * Jiangsu data in the same shape as the Guangdong list: 13 city objects, each with a "city"
	 * name and an "areas" array. Area names are not unique across cities. "鼓楼区" appears under both
	 * 南京 and 徐州, so any lookup or selection must be keyed by the city and area pair, not by the
	 * area name alone. A map from area name to city built from this data would silently keep only
	 * one of the two entries.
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
}
