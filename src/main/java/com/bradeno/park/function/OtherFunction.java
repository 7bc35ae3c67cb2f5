/*
 * Wraps five parking-server requests (app update check, gate list, gate open, merchant names,
 * coupon merchant names) so that a screen gets the answers as Android Messages on its Handler.
 * Each method builds a list of ICEParameterModel name/value pairs, registers a ThreadModel
 * listener and only then hands the list to startICEThread. The listener posts the list to a
 * relative path through HttpTool.callToMyInterface, reads the reply with the inherited
 * objectMapper, and sends one Message whose what code tells the caller which request answered.
 * Every exception goes to SetUtil.sendErrorHander with the exception text.
 */
package com.bradeno.park.function;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.bradeno.park.MyApplication;
import com.bradeno.park.model.BoardListModel;
import com.bradeno.park.model.CouponNameModel;
import com.bradeno.park.model.MerchantNameModel;
import com.bradeno.park.tool.HttpTool;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他相关操作
 */
public class OtherFunction extends BaseFunction {
    /**
     * Relative service paths. The listeners pass them to HttpTool.callToMyInterface, which
     * receives no host here.
     */
    private static final String SERVICE_URL_OTHER_APP_UPDATE = "/version/newversion";

    public OtherFunction() {
        super();
    }

    private static final String SERVICE_BOARDCARD_LIST = "/boardcard/listData";
    private static final String SERVICE_BOARDCARD_OPEN = "/boardcard/open";
    private static final String SERVICE_MERCHANT_NAME = "/merchant/getMerchantName";
    private static final String SERVICE_COUPON_NAME = "/merchant/getCouponName";

    /**
     * 程序版本更新
     *
     * @param mHandler
     */
    public void getAppUpdate(String versionChanel, final Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<>();
        // versionApp is always the literal "01". Only the channel comes from the caller.
        ICEParameterModel paramDevice = new ICEParameterModel("versionApp", "01");
        ICEParameterModel paramScan = new ICEParameterModel("versionChanel", versionChanel);
        param.add(paramDevice);
        param.add(paramScan);
        // The ThreadModel keeps the caller's Handler. Replies, though, are sent through the
        // captured mHandler and never through the handler argument.
        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_OTHER_APP_UPDATE, list);
                    // A reply whose root is not a JSON object fails this cast. A reply without
                    // "success" makes get return null, so asBoolean throws. Both cases end in the
                    // catch block, not in the else branch.
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);
                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode node = jsonNode.get("data");
                        String updateUrl = null;
                        // The server version is compared with the installed version code. For
                        // example, installed 12 and server 13 gives 12 < 13, so the update URL is
                        // sent. Installed 13 and server 13 leaves updateUrl null.
                        if (MyApplication.getVersionCode() < getJsonInt(node.get("versionVersionNo"))) {
                            updateUrl = getJsonString(node.get("versionUpdateUrl"));
                        }
                        // Both branches send what = 90002. A null obj therefore covers both "no
                        // newer version" and "server said no success", and the receiver cannot
                        // tell them apart.
                        Message message = new Message();
                        message.what = 90002;
                        message.obj = updateUrl;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 90002;
                        message.obj = null;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    // Network, parse and null-field failures all arrive here. They are reported as
                    // the exception's toString text, not as the server's message.
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }

    /**
     * 获取道闸列表
     *
     * @param mHandler
     */
    public void getBoardCardList(String gateTitle, String gateType, String gateAgentid, String parkId, String start, String length,
                                 final Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<>();
        // The local variable names do not match the keys they carry. The key string given to each
        // ICEParameterModel is what the server receives.
        ICEParameterModel paramStart = new ICEParameterModel("gateTitle", gateTitle);
        ICEParameterModel paramGate = new ICEParameterModel("start", start);
        ICEParameterModel paramLength = new ICEParameterModel("gateType", gateType);
        ICEParameterModel paramPlateCar = new ICEParameterModel("gateAgentid", gateAgentid);
        ICEParameterModel paramCarType = new ICEParameterModel("gateParkid", parkId);
        ICEParameterModel paramColour = new ICEParameterModel("length", length);
        param.add(paramStart);
        // start, gateAgentid and gateParkid are sent only when non-empty. gateTitle, gateType and
        // length are always added, even when null or empty. For example, start "" with parkId "5"
        // sends gateTitle, gateType, gateParkid and length.
        if (!TextUtils.isEmpty(start)) {
            param.add(paramGate);
        }
        param.add(paramLength);
        if (!TextUtils.isEmpty(gateAgentid)) {
            param.add(paramPlateCar);
        }
        if (!TextUtils.isEmpty(parkId)) {
            param.add(paramCarType);
        }
        param.add(paramColour);
        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_BOARDCARD_LIST, list);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);
                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode jsonNNode = jsonNode.get("data");
                        // The whole reply is re-serialised and mapped into BoardListModel. The
                        // gate rows sit two levels down, under data.data.
                        BoardListModel mbrModel = ResolveJsonUtil.getModel(jsonNode.toString()
                                , BoardListModel.class);
                        List<BoardListModel.DataBeanX.DataBean> moList = mbrModel.getData().getData();
                        Message message = new Message();
                        message.what = 80002;
                        message.obj = moList;
                        // What = 80002 carries the list of gate rows.
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        // A failed list request is reported with what = 90002 and a null obj,
                        // which is the same code getAppUpdate uses.
                        message.what = 90002;
                        message.obj = null;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }

    /**
     * 控制道闸开关
     *
     * @param gateId
     * @param mHandler
     */
    public void openDoor(String gateId, final Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<>();
        // Only the gate id is sent, and it is passed through unchanged, null included.
        ICEParameterModel paramDevice = new ICEParameterModel("gateId", gateId);
        param.add(paramDevice);
        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_BOARDCARD_OPEN, list);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);
                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode jsNode = jsonNode.get("message");
                        // String.valueOf turns a null from getJsonString into the four-character
                        // text "null". A success reply without a message still reaches the screen
                        // as a non-null string.
                        String message = String.valueOf(getJsonString(jsNode));
                        Message mage = new Message();
                        // What = 40010 means the open command succeeded. obj holds the server's
                        // message text.
                        mage.what = 40010;
                        mage.obj = message;
                        mHandler.sendMessage(mage);
                    } else {
                        Message message = new Message();
                        // Failure is reported as what = 1 with the server's message, which the
                        // screen shows as a toast.
                        message.what = 1;
                        message.obj = getJsonString(jsonNode.get("message"));
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }

    /**
     * 获取商户名
     *
     * @param mHandler
     */
    public void getMerchantName(String parkId, final Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<>();
        // A single parkId parameter selects which park's merchants are returned.
        ICEParameterModel paramDevice = new ICEParameterModel("parkId", parkId);
        param.add(paramDevice);
        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_MERCHANT_NAME, list);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);
                    if (jsonNode.get("success").asBoolean()) {
                        // Unlike the gate list, the raw result string is mapped directly. obj
                        // receives only the data part of MerchantNameModel.
                        MerchantNameModel mbrModel = ResolveJsonUtil.getModel(result
                                , MerchantNameModel.class);
                        Message message = new Message();
                        message.what = 80003;
                        message.obj = mbrModel.getData();
                        mHandler.sendMessage(message);
                    } else {
                        // On failure the server's own message is forwarded through
                        // sendErrorReturnHander, which keeps it separate from exception errors.
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }

    /**
     * 获取优惠券商户名
     *
     * @param mHandler
     */
    public void getCouponName(String parkId, String agentId, final Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<>();
        // Both parkId and agentId are always sent, whether or not they are empty.
        ICEParameterModel paramParkId = new ICEParameterModel("parkId", parkId);
        ICEParameterModel paramAgentId = new ICEParameterModel("agentId", agentId);
        param.add(paramParkId);
        param.add(paramAgentId);
        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_COUPON_NAME, list);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);
                    if (jsonNode.get("success").asBoolean()) {
                        CouponNameModel mbrModel = ResolveJsonUtil.getModel(result
                                , CouponNameModel.class);
                        Message message = new Message();
                        // What = 80004 carries the data of CouponNameModel. A failure uses the
                        // same error path as getMerchantName.
                        message.what = 80004;
                        message.obj = mbrModel.getData();
                        mHandler.sendMessage(message);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }
}
