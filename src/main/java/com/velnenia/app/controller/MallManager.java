/*
 * Sends POST requests to a set of product, order and payment endpoints, and keeps one delivery
 * address in a local file, all through one lazily created shared instance. Each request method
 * first asks NetworkManager whether data is up and builds a string parameter map. It then hands
 * RequestManager a StringCallback that forwards onBefore to listener.onPreExecute and runs the
 * reply text through BaseManager.parserCallBackSting. The callback delivers either the data
 * payload to onSuccess or the server message to onError. Transport failures reach onError as the
 * response text or the exception message.
 */
package com.velnenia.app.controller;

import cn.yohoutils.StorageUtil;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.module.AddressInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.request.RequestManager;
import com.velnenia.app.request.RequestType;
import com.velnenia.app.utils.NetworkManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallManager {
    /**
     * Created on the first instance() call and returned on every later call; the class keeps no
     * per-request state, so each method works only from its arguments.
     */
    private static MallManager instance;
    public static MallManager instance() {
        if (null == instance) {
            instance = new MallManager();
        }
        return instance;
    }

    /**
     * Fetches one page of product/list and hands the listener a ResultInfo holding the totals, the
     * list entries and a medal array. The medal id is sent as medal_id only when
     * StringUtil.isEmpty does not report it empty, so an empty id requests the unfiltered list.
     * The page number goes as its decimal text, e.g. 2 becomes "2".
     */
    public void getGoodsListByKeyword(final String mMedalID, int page, final ContentListener<ResultInfo<JSONObject>> listener) {
        // When this reports false, no request is built, onPreExecute is never called, and the
        // listener hears only onNetWorkError.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            if (!StringUtil.isEmpty(mMedalID)) {
                parmars.put("medal_id", mMedalID);
            }
            parmars.put("page", page + "");
            RequestManager requestManager = new RequestManager(RequestType.POST, "product/list", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    // Runs before the request is sent, so the caller can show progress before any
                    // success or error callback arrives.
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);
                    // Null comes back only for an empty reply body, since parserCallBackSting
                    // returns a ServiceInfo for any non-empty text.
                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess()) {
                        ResultInfo<JSONObject> bean = new ResultInfo<>();
                        // The instanceof guard turns an array payload, as well as a missing one,
                        // into null, which drops to onError with the server message even though
                        // isSuccess passed.
                        JSONObject data = serviceInfo.getDataResponse() instanceof JSONObject ? (JSONObject) serviceInfo.getDataResponse() : null;
                        if (data != null) {
                            bean.setMessage(serviceInfo.getMsg());
                            // optInt yields 0 for a missing or non-numeric key, so a reply without
                            // "total" gives a count of 0 rather than an error.
                            bean.setTotalCount(data.optInt("total"));
                            bean.setTotalPage(data.optInt("totalPage"));
                            JSONArray list = data.optJSONArray("list");
                            if (list != null) {
                                List<JSONObject> infoList = new ArrayList<>();
                                // Non-object elements are skipped: a list of
                                // [{"id":1},"x",{"id":2}] yields two entries in infoList, so its
                                // size can differ from list.length().
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jo = list.optJSONObject(i);
                                    if (jo != null) {
                                        infoList.add(jo);
                                    }
                                }
                                bean.setInfoList(infoList);
                                // Set only inside the list branch, so a reply that carries "medal"
                                // but no "list" leaves both the entries and the medal array unset.
                                bean.setExtraArrayInfo(data.optJSONArray("medal"));
                            }
                            // Delivered even when "list" is missing, in which case the bean
                            // carries only the message and the two totals.
                            listener.onSuccess(bean);
                        } else {
                            listener.onError(serviceInfo.getMsg());
                        }
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        // A non-null response means the server answered, so its text is reported;
                        // otherwise the exception message is used, and that message can itself be
                        // null.
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Posts a SKU id and quantity to order/getPrice and hands the listener the reply's data object
     * as is. The quantity is sent as decimal text, e.g. 3 becomes "3".
     */
    public void getPrice(String skuID, int buynum, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("sku_id", skuID);
            parmars.put("buy_num", buynum + "");
            RequestManager requestManager = new RequestManager(RequestType.POST, "order/getPrice", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);
                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess()) {
                        // The payload is expected to be a JSONObject here, with no instanceof
                        // check; a null payload becomes null and is reported through onError with
                        // the server message.
                        JSONObject data = (JSONObject) serviceInfo.getDataResponse();
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onError(serviceInfo.getMsg());
                        }
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Posts goods_id to product/goodsDetail and hands the listener the reply's data object.
     */
    public void getGoodsDetail(String goods_id, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("goods_id", goods_id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "product/goodsDetail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);
                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess() && serviceInfo.getDataResponse() != null) {
                        JSONObject data = (JSONObject) serviceInfo.getDataResponse();
                        listener.onSuccess(data);
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Fetches one page of order/myOrder into a ResultInfo with the same page shape as
     * getGoodsListByKeyword, but without a filter parameter and without a medal array.
     */
    public void getOrderList(int page, final ContentListener<ResultInfo<JSONObject>> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("page", page + "");
            RequestManager requestManager = new RequestManager(RequestType.POST, "order/myOrder", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);

                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess()) {
                        ResultInfo<JSONObject> bean = new ResultInfo<>();
                        // There is no instanceof guard here; a null payload falls through to
                        // onError with the server message.
                        JSONObject data = (JSONObject) serviceInfo.getDataResponse();
                        if (data != null) {
                            bean.setMessage(serviceInfo.getMsg());
                            bean.setTotalCount(data.optInt("total"));
                            bean.setTotalPage(data.optInt("totalPage"));
                            JSONArray list = data.optJSONArray("list");
                            if (list != null) {
                                List<JSONObject> infoList = new ArrayList<>();
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jo = list.optJSONObject(i);
                                    if (jo != null) {
                                        infoList.add(jo);
                                    }
                                }
                                bean.setInfoList(infoList);
                            }
                            listener.onSuccess(bean);
                        } else {
                            listener.onError(serviceInfo.getMsg());
                        }
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Posts the order code as order_id to mall/orderDetail, under the mall prefix rather than
     * order, and hands the listener the reply's data object.
     */
    public void orderDetail(String orderCode, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("order_id", orderCode);
            RequestManager requestManager = new RequestManager(RequestType.POST, "mall/orderDetail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);
                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess()) {
                        JSONObject data = (JSONObject) serviceInfo.getDataResponse();
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onError(serviceInfo.getMsg());
                        }
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Posts a new order for one SKU, with the delivery details taken from an AddressInfo and
     * delivers the reply's data object. info must be non-null because its fields are read directly
     * while the map is built.
     */
    public void createOrder(String skuID, int buynum, AddressInfo info, String remark, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("sku_id", skuID);
            parmars.put("buy_num", buynum + "");
            // The four address parts are joined with no separator: province "A", city "B", area
            // "C", street "D" are sent as "ABCD".
            parmars.put("receive_address", info.province + info.city + info.area + info.street);
            parmars.put("receive_person", info.name);
            parmars.put("receive_phone", info.mobile);
            parmars.put("remarks", remark);

            RequestManager requestManager = new RequestManager(RequestType.POST, "order/createOrder", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);
                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess()) {
                        JSONObject data = (JSONObject) serviceInfo.getDataResponse();
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onError(serviceInfo.getMsg());
                        }
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Posts the order id and the chosen payment type to order/doPay and delivers the reply's data
     * object unchanged, leaving any reading of its fields to the caller.
     */
    public void getPayInfo(String payType, String orderCode, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("order_id", orderCode);
            parmars.put("pay_type", payType);
            RequestManager requestManager = new RequestManager(RequestType.POST, "order/doPay", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);
                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess()) {
                        JSONObject data = (JSONObject) serviceInfo.getDataResponse();
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onError(serviceInfo.getMsg());
                        }
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Posts only the order id to mall/wechatQrPay; the reply's data object goes to the listener
     * unchanged, as in getPayInfo.
     */
    public void getWechatQrPayInfo(String orderCode, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("order_id", orderCode);
            String url = "mall/wechatQrPay";
            RequestManager requestManager = new RequestManager(RequestType.POST, url, parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String returnResult, Call call, Response response) {
                    ServiceInfo serviceInfo = BaseManager.parserCallBackSting(returnResult);
                    if (null == serviceInfo) {
                        listener.onError("Response null");
                    } else if (serviceInfo.isSuccess()) {
                        JSONObject data = (JSONObject) serviceInfo.getDataResponse();
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onError(serviceInfo.getMsg());
                        }
                    } else {
                        listener.onError(serviceInfo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (null != response) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * A bare file name, resolved through ConfigManager.getFilePath by both address methods so that
     * saving and reading use the same location.
     */
    private final String ADDRESS_INFO = "address.bin";
    // 保存Address信息到本地文件，传入null时删除该文件
    public void saveAddressInfo(AddressInfo bean) {
        String filePath = ConfigManager.getFilePath(ADDRESS_INFO);

        if (null != bean) {
            StorageUtil.SerializeToFile(bean, filePath);
        } else {
            File file = new File(filePath);
            // The exists check makes clearing an address that was never saved a no-op.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reads back the object saveAddressInfo serialized to the same path; the cast requires that
     * the stored object be an AddressInfo.
     */
    public AddressInfo getAddressInfo() {
        String filePath = ConfigManager.getFilePath(ADDRESS_INFO);
        AddressInfo bean = (AddressInfo)StorageUtil.FileToObject(filePath);
        return bean;
    }
}
