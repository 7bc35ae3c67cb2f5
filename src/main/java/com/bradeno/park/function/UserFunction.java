/*
 * Wraps the parking back end's user, member, device and message endpoints as asynchronous calls
 * that answer through an Android Handler. Every public method follows one pattern: it builds a
 * list of ICEParameterModel name/value pairs on the caller's thread. It then registers an
 * ICEThreadModel listener whose setRunOperation posts that list to a relative path with
 * HttpTool.callToMyInterface and reads the reply with the inherited objectMapper. When the reply's
 * success flag is true, the data is turned into models and sent as a Message carrying a
 * method-specific what code. A false flag forwards the server's message text through
 * SetUtil.sendErrorReturnHander, and any exception forwards its toString through
 * SetUtil.sendErrorHander, so each run of setRunOperation ends in exactly one of these three
 * sends. No state is shared between calls apart from the path constants and the inherited parser.
 */
package com.bradeno.park.function;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.util.ICEDate;
import com.ice.util.ICESecret;
import com.bradeno.park.model.GroupListModel;
import com.bradeno.park.model.MessageListModel;
import com.bradeno.park.model.ModuleListBean;
import com.bradeno.park.model.OderModel;
import com.bradeno.park.model.PayModel;
import com.bradeno.park.model.SearchUserModel;
import com.bradeno.park.model.UserBillModel;
import com.bradeno.park.model.UserCarModel;
import com.bradeno.park.model.UserCouponModel;
import com.bradeno.park.model.UserInfoModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.model.WarnMessageModel;
import com.bradeno.park.tool.AesUtil;
import com.bradeno.park.tool.HttpTool;
import com.bradeno.park.tool.OSSImageTool;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-call fields, so one instance can start any number of requests at once; everything a
 * request needs lives in its own parameter list and listener.
 */
public class UserFunction extends BaseFunction {

    /**
     * Path used by onLogin; like every path constant here it is relative and is handed unchanged
     * to HttpTool.callToMyInterface.
     */
    private static final String SERVICE_URL_USER_LOGIN = "/user/agent/login"; // 登录

    private static final String SERVICE_URL_DECLARE = "/operaIllegal/illegal";// 违章申报地址

    /**
     * Path used by setMemberEquid to register a device id for push.
     */
    private static final String SERVICE_URL_SET_EQUIP = "/user/set/equip";

    /**
     * Path used by destroyMemberEquid; the spelling of the path segment is kept exactly as the
     * server route expects, so do not correct it.
     */
    private static final String SERVICE_DESTROY_EQUIP = "/user/destory/equip";

    //获取个人信息接口
    private static final String SERVICE_AGENT_USERINFO = "/user/info";

    //修改个人信息接口
    private static final String SERVICE_AGENT_UPDATEINFO = "/user/updateinfo";

    //获取用户模块权限功能
    private static final String SERVICE_AGENT_USERMODULE = "/user/agent/userModule";

    /**
     * Path used by getMessageList for the paged push-message history.
     */
    private static final String SERVICE_MESSAGE_LIST = "/message/getMessagePushList";

    //获取warn信息
    private static final String SERVICE_PARKSMS_INFO = "/park/getParksmsInfo";

    //获取我的优惠券列表
    private static final String SERVICE_USER_COUPON = "/memberInfo/Coupon";
    //查询会员
    private static final String SERVICE_USER_LIST = "/memberInfo/get";
    //获取车牌号
    private static final String SERVICE_USER_GET_CAR = "/memberInfo/getCar";
    //获取推送设置
    private static final String SERVICE_USER_GET_PUSH = "/memberInfo/push";
    //临停缴费记录(/memberInfo/parkingRecord)
    private static final String SERVICE_USER_GET_RECORD = "/memberInfo/parkingRecord";
    //生成订单查询
    private static final String SERVICE_USER_GET_ORDER = "/memberInfo/orderList";

    /**
     * Path used by getUserGroups, which sends no parameters.
     */
    private static final String SERVICE_URL_USER_GROUP= "/user/group/getUserGroups";

    /**
     * 获取用户所在用户组
     * @param mHandler
     */
    public void getUserGroups(final Handler mHandler){
        // The list stays empty, but it is still passed to startICEThread, because the listener
        // receives its params argument from that call rather than from this local variable.
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        // The listener body runs off the caller's thread, so the network call and parsing must
        // stay inside setRunOperation, and the Handler is the only route back to the UI.
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    // Blocks until the server answers; any I/O failure is thrown here and reported
                    // by the catch below as an error message.
                    String responseString = HttpTool.callToMyInterface(SERVICE_URL_USER_GROUP, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    // Jackson's get returns null for a missing field, so a reply with no success
                    // key throws on asBoolean and ends in the exception path rather than the
                    // server-message path.
                    if (jsonNode.get("success").asBoolean()) {
                        // Uses Gson for the data subtree only, so GroupListModel's field names
                        // must match the JSON keys under data.
                        GroupListModel groupListModel = new Gson().fromJson(jsonNode.get("data").toString(),GroupListModel.class);
                        Message msg = new Message();
                        // The Handler tells this result apart by what code 10006, with the
                        // GroupListModel in obj.
                        msg.what = 10006;
                        msg.obj = groupListModel;
                        mHandler.sendMessage(msg);
                    } else {
                        // Forwards the server's own message text; getJsonString is given whatever
                        // node is at message, which may be null when the key is absent.
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sends the exception text, so a parse failure and a network failure both
                    // reach the Handler in the same form.
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        // Starts the worker; the method returns at once, and the result arrives later as a Handler
        // message.
        thread.startICEThread(params);
    }

    /**
     * 登录
     */
    public void onLogin(String username, String password, final Handler mHandler) {
        // A single ICEDate is read once so that the timestamp sent as ts and the one placed inside
        // the encrypted key are the same value.
        ICEDate now = new ICEDate();
        String guid = "8652140315544300";
        String key = null;
        try {
            // Builds the key from the string "0", then the timestamp, then guid, then the
            // 32-character MD5 of the password, in that order, and AES-encrypts the result with
            // the fixed key string; the clear password is never added to params.
            key = AesUtil.encryptAES("0" + now.getTimestamp() + guid + ICESecret.Md5By32(password), "AES_KEY_16_BYTES");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // guid 为固定写入的设备标识
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // Parameters are added in the order username, guid, ts, key, and the key value is whatever
        // the encryption step above left in key.
        ICEParameterModel p1 = new ICEParameterModel("username", username);
        ICEParameterModel p2 = new ICEParameterModel("guid", guid);
        ICEParameterModel p3 = new ICEParameterModel("ts", "" + now.getTimestamp());
        ICEParameterModel p4 = new ICEParameterModel("key", key);
        params.add(p1);
        params.add(p2);
        params.add(p3);
        params.add(p4);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    // Posts the login parameters; the reply carries both the user record and the
                    // module permissions, so no second call is needed for them after a successful
                    // login.
                    String responseString = HttpTool.callToMyInterface(SERVICE_URL_USER_LOGIN, params);

                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    // On success, data holds imUserId, imPassword, parkNum and token directly,
                    // while the remaining account fields sit one level down in data.user.
                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode dataNode = jsonNode.get("data");
                        // If data has no user object, userNode is null and the first userNode.get
                        // below throws, which sends the exception text instead of a partial model.
                        JsonNode userNode = dataNode.get("user");
                        JsonNode listNode = dataNode.get("sysModuleList");
                        UserModel userModel = new UserModel();
                        userModel.setImUserId(getJsonString(dataNode.get("imUserId")));
                        // The IM password is decrypted only when the server sent a non-empty
                        // value; otherwise the model keeps its default for that field.
                        if (!TextUtils.isEmpty(getJsonString(dataNode.get("imPassword")))) {
                            userModel.setImPassword(AesUtil.decryptAES(getJsonString(dataNode.get("imPassword")), "AES_KEY_16_BYTES"));
                        }

                        userModel.setUserId(getJsonString(userNode.get("userId")));
                        // The JSON key is read with the spelling userAgetnid exactly as the server
                        // sends it; the agent id in the model is filled from that key.
                        userModel.setAgentid(getJsonString(userNode.get("userAgetnid")));
                        userModel.setUserName(getJsonString(userNode.get("userName")));
                        userModel.setUserType(getJsonString(userNode.get("userType")));
                        // parkNum and token are taken from data, not from data.user like their
                        // neighbours.
                        userModel.setParkNum(getJsonInt(dataNode.get("parkNum")));
                        userModel.setToken(getJsonString(dataNode.get("token")));
                        userModel.setAgentCompany(getJsonString(userNode.get("agentCompany")));
                        userModel.setUserParkid(getJsonString(userNode.get("userParkid")));
                        userModel.setParkName(getJsonString(userNode.get("parkName")));
                        //数组里面的数据
                        if (listNode != null) {
                            ArrayList<UserModel.SysModuleListBean> sysModuleList = new ArrayList<UserModel.SysModuleListBean>();
                            for (int i = 0; i < listNode.size(); i++) {
                                UserModel.SysModuleListBean sysModuleListBean = new UserModel.SysModuleListBean();
                                // Each array element is read field by field; a missing key is
                                // passed to getJsonString or getJsonInt as a null node, and those
                                // helpers decide the resulting value.
                                JsonNode map = (JsonNode) listNode.get(i);
                                sysModuleListBean.setModuleCode(getJsonString(map.get("moduleCode")));
                                sysModuleListBean.setModuleDesc(getJsonString(map.get("moduleDesc")));
                                sysModuleListBean.setModuleId(getJsonString(map.get("moduleId")));
                                sysModuleListBean.setModuleName(getJsonString(map.get("moduleName")));
                                sysModuleListBean.setModuleUrl(getJsonString(map.get("moduleUrl")));
                                sysModuleListBean.setModulePid(getJsonString(map.get("modulePid")));
                                sysModuleListBean.setModuleType(getJsonString(map.get("moduleType")));
                                sysModuleListBean.setModuleFlag(getJsonString(map.get("moduleFlag")));
                                sysModuleListBean.setModuleIcon(getJsonString(map.get("moduleIcon")));
                                // moduleSort is the only module field read as an int; all the
                                // others are strings.
                                sysModuleListBean.setModuleSort(getJsonInt(map.get("moduleSort")));
                                sysModuleListBean.setModulePlatform(getJsonString(map.get("modulePlatform")));
                                sysModuleList.add(sysModuleListBean);
                            }
                            userModel.setSysModuleList(sysModuleList);
                        }

                        Message msg = new Message();
                        // Login success is what code 10000, with the filled UserModel in obj.
                        msg.what = 10000;
                        msg.obj = userModel;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    // This catch forwards the exception text without printing a stack trace,
                    // unlike the other calls in this class.
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 违章申报
     */
    public void submitDeclare(String id, String agentId, String parkId,
                              String carno, String name, String phone, String content,
                              final Bitmap photo, final Handler mHandler) {

        // The storage key is generated before the worker starts, so that the image URL derived
        // from it can be put into params before the upload has happened.
        final String photoKey = OSSImageTool.generateKey("");
        String photoUrl = OSSImageTool.getImgUrl(photoKey);
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();

        // The id argument is sent under the name memberName.
        params.add(new ICEParameterModel("memberName", id));
        // picUrl points at where the photo will be stored under photoKey, not at an existing file.
        params.add(new ICEParameterModel("picUrl", photoUrl));
        params.add(new ICEParameterModel("agentId", agentId));
        params.add(new ICEParameterModel("parkId", parkId));
        params.add(new ICEParameterModel("carno", carno));
        params.add(new ICEParameterModel("name", name));
        params.add(new ICEParameterModel("phone", phone));
        params.add(new ICEParameterModel("content", content));


        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    // The photo is uploaded on the worker thread before the declaration is posted;
                    // if uploadBitmap throws, the declaration is never sent, and the Handler
                    // receives the exception text.
                    OSSImageTool imageTool = new OSSImageTool();
                    imageTool.uploadBitmap(photoKey, photo);

                    // Runs only after uploadBitmap has returned, so the server receives picUrl
                    // after the upload call has finished.
                    String responseString = HttpTool.callToMyInterface(
                            SERVICE_URL_DECLARE, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper
                            .readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        Message msg = new Message();
                        // Success carries no obj; what code 60009 alone signals that the
                        // declaration was accepted.
                        msg.what = 60009; //申报成功
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 绑定设备
     */
    public void setMemberEquid(String equipId, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // The device id is sent together with a fixed equipType of "0", and destroyMemberEquid
        // sends the same pair, so binding and clearing refer to the same device record.
        ICEParameterModel p1 = new ICEParameterModel("equipId", equipId);
        params.add(p1);
        params.add(new ICEParameterModel("equipType", "0"));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_URL_SET_EQUIP, params);

                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        Message msg = new Message();
                        // Binding success is what code 10001, with no payload.
                        msg.what = 10001;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /*清除远程设备*/
    public void destroyMemberEquid(String equipId, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // Mirrors the parameters of setMemberEquid, so the same equipId passed to both calls
        // addresses the same registration.
        params.add(new ICEParameterModel("equipId", equipId));
        params.add(new ICEParameterModel("equipType", "0"));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_DESTROY_EQUIP, params);

                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        Message msg = new Message();
                        // Clearing success is what code 10002, with no payload.
                        msg.what = 10002;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /*获取用户权限模块*/
    public void getUserModule(String userId, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // The userId argument is sent under the parameter name pid.
        params.add(new ICEParameterModel("pid", userId));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_AGENT_USERMODULE, params);

                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode dataNode = jsonNode.get("data");
                        // The module list is nested under data.sysModuleList here as well; if data
                        // itself is missing, dataNode is null, this line throws, and the call ends
                        // in the error path.
                        JsonNode listNode = dataNode.get("sysModuleList");
                        //数组里面的数据
                        ArrayList<ModuleListBean> sysModuleList = null;
                        if (listNode != null) {
                            // The list is created only when the JSON array exists; an empty array
                            // gives an empty, non-null list.
                            sysModuleList = new ArrayList<ModuleListBean>();
                            for (int i = 0; i < listNode.size(); i++) {
                                ModuleListBean sysModuleListBean = new ModuleListBean();
                                JsonNode map = (JsonNode) listNode.get(i);
                                sysModuleListBean.setModuleCode(getJsonString(map.get("moduleCode")));
                                sysModuleListBean.setModuleDesc(getJsonString(map.get("moduleDesc")));
                                sysModuleListBean.setModuleId(getJsonString(map.get("moduleId")));
                                sysModuleListBean.setModuleName(getJsonString(map.get("moduleName")));
                                sysModuleListBean.setModuleUrl(getJsonString(map.get("moduleUrl")));
                                sysModuleListBean.setModulePid(getJsonString(map.get("modulePid")));
                                sysModuleListBean.setModuleType(getJsonString(map.get("moduleType")));
                                sysModuleListBean.setModuleFlag(getJsonString(map.get("moduleFlag")));
                                sysModuleListBean.setModuleIcon(getJsonString(map.get("moduleIcon")));
                                // Each element is mapped field for field in the same way as the
                                // sysModuleList entries in onLogin, but into ModuleListBean
                                // instead of UserModel.SysModuleListBean.
                                sysModuleListBean.setModuleSort(getJsonInt(map.get("moduleSort")));
                                sysModuleListBean.setModulePlatform(getJsonString(map.get("modulePlatform")));
                                sysModuleList.add(sysModuleListBean);
                            }
                        }

                        Message msg = new Message();
                        // Module permissions are what code 10003, with an ArrayList of
                        // ModuleListBean or null in obj.
                        msg.what = 10003;
                        msg.obj = sysModuleList;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取agent用户信息
     */
    public void getUserInfo(final Handler mHandler) {
        // Sends no parameters; which user is described is left to the request itself, as set up by
        // HttpTool.
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_AGENT_USERINFO, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode dataNode = jsonNode.get("data");
                        // Maps the whole data object onto UserInfoModel in one step, so new server
                        // fields need a matching field on the model rather than code here.
                        UserInfoModel userModel = ResolveJsonUtil.getModel(dataNode.toString(), UserInfoModel.class);
                        Message msg = new Message();
                        // User info is what code 10004, with the UserInfoModel in obj.
                        msg.what = 10004;
                        msg.obj = userModel;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 修改agent用户密码
     */
    public void updateUserInfo(String password, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        try {
            // Only the password is sent, encrypted with the same fixed key string used by onLogin;
            // params gets an entry only if encryption returns without throwing.
            params.add(new ICEParameterModel("password", AesUtil.encryptAES(password, "AES_KEY_16_BYTES")));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    // The reply's data is flat, so each account field below is read directly from
                    // data, unlike onLogin, which reads them from data.user.
                    String responseString = HttpTool.callToMyInterface(SERVICE_AGENT_UPDATEINFO, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper
                            .readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode dataNode = jsonNode.get("data");
                        UserModel userModel = new UserModel();
                        userModel.setUserId(getJsonString(dataNode.get("userId")));
                        // Reads userAgetnid with the same spelling as onLogin, so both produce the
                        // agent id the same way.
                        userModel.setAgentid(getJsonString(dataNode.get("userAgetnid")));
                        userModel.setUserName(getJsonString(dataNode.get("userName")));
                        userModel.setUserType(getJsonString(dataNode.get("userType")));
                        // Fills the same UserModel fields as login, except parkName and the IM and
                        // module data, which therefore keep their defaults on this model.
                        userModel.setParkNum(getJsonInt(dataNode.get("parkNum")));
                        userModel.setToken(getJsonString(dataNode.get("token")));
                        userModel.setAgentCompany(getJsonString(dataNode.get("agentCompany")));
                        userModel.setUserParkid(getJsonString(dataNode.get("userParkid")));
                        Message msg = new Message();
                        // Update success is what code 10005, with the rebuilt UserModel in obj.
                        msg.what = 10005;
                        msg.obj = userModel;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 推送消息
     */
    public void getMessageList(String type, String start, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // start is the paging offset and length is fixed at ten, so the caller advances start by
        // ten to fetch the next page, for example 0, 10, 20.
        params.add(new ICEParameterModel("start", start));
        params.add(new ICEParameterModel("length", "10"));
        // messageType is passed through unchanged as the type argument.
        params.add(new ICEParameterModel("messageType", type));

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_MESSAGE_LIST, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode dataNode = jsonNode.get("data");
                        JsonNode dataNewNode = dataNode.get("data");
                        // The full response string, not just data, is mapped onto
                        // MessageListModel, whose data holds another data list; the two lines
                        // above read the same nodes without using them.
                        MessageListModel modelArray = ResolveJsonUtil.getModel(responseString, MessageListModel.class);
                        Message msg = new Message();
                        // what code 80001 is also used by getParkInfos, so a Handler serving both
                        // can tell the replies apart only by which call it made.
                        msg.what = 80001;
                        // obj is the inner page list from data.data, not the wrapper model.
                        msg.obj = modelArray.getData().getData();
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * warnmessage信息
     */
    public void getParkInfos(String parkId, String agentId, String start, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("start", start));
        // Uses the same fixed page size of ten as getMessageList.
        params.add(new ICEParameterModel("length", "10"));
        // parkId and agentId are optional filters, added only when non-empty, so passing null or
        // "" for both requests warnings without those filters.
        if (!TextUtils.isEmpty(parkId)) {
            params.add(new ICEParameterModel("parkId", parkId));
        }
        if (!TextUtils.isEmpty(agentId)) {
            params.add(new ICEParameterModel("agentId", agentId));
        }


        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_PARKSMS_INFO, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);

                    if (jsonNode.get("success").asBoolean()) {
                        // Maps the re-serialized root node onto WarnMessageModel; its data.data
                        // list becomes the message payload.
                        WarnMessageModel warnMessageModel = ResolveJsonUtil.getModel(jsonNode.toString(), WarnMessageModel.class);
                        Message msg = new Message();
                        // Shares what code 80001 with getMessageList, even though obj holds a
                        // different element type here.
                        msg.what = 80001;
                        msg.obj = warnMessageModel.getData().getData();
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取用户优惠券列表
     *
     * @param userId
     * @param mHandler
     */
    public void getUserCoupon(String userId, String couponStatus, String start, String length, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // userId is sent as memberId, and couponStatus as status.
        params.add(new ICEParameterModel("memberId", userId));
        params.add(new ICEParameterModel("start", start));
        // length comes from the caller here, unlike the fixed ten in the message calls, so page
        // size is the caller's choice.
        params.add(new ICEParameterModel("length", length));
        params.add(new ICEParameterModel("status", couponStatus));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_USER_COUPON, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);
                    if (jsonNode.get("success").asBoolean()) {
                        // The same text is parsed a second time with org.json; for this endpoint
                        // data is a top-level array, while the list calls below read data.data.
                        JSONObject obj = new JSONObject(responseString);
                        JSONArray likeObj = obj.getJSONArray("data");
                        UserCouponModel model = null;
                        List<UserCouponModel> dataList = new ArrayList<UserCouponModel>();
                        // An empty data array skips the loop and yields an empty list, so obj is
                        // never null on success.
                        if (likeObj.length() > 0) {
                            for (int i = 0; i < likeObj.length(); i++) {
                                // Each array element is re-serialized and mapped on its own onto
                                // UserCouponModel.
                                model = ResolveJsonUtil.getModel(likeObj.get(i).toString(), UserCouponModel.class);
                                dataList.add(model);
                            }
                        }
                        Message msg = new Message();
                        int startNum = 0;
                        // arg1 tells the Handler whether to append or replace: for example, start
                        // "20" gives startNum 20 and arg1 1 (load more), while start "0", null or
                        // "" gives arg1 0 (refresh); a non-numeric start throws here and ends in
                        // the error path.
                        if (!TextUtils.isEmpty(start)) {
                            startNum = Integer.parseInt(start);
                        }
                        if (startNum > 0) {
                            msg.arg1 = 1;//上拉加载
                        } else {
                            msg.arg1 = 0;//刷新
                        }
                        // The coupon list is what code 70002, with a List of UserCouponModel in
                        // obj.
                        msg.what = 70002;
                        msg.obj = dataList;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取用户列表信息
     *
     * @param name
     * @param phone
     * @param mHandler
     */
    public void getUserList(String name, String phone, String start, String length, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("start", start));
        params.add(new ICEParameterModel("length", length));
        // Name and phone are both sent even when empty; any filtering on them is left to the
        // server.
        params.add(new ICEParameterModel("memberName", name));
        params.add(new ICEParameterModel("memberPhone", phone));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_USER_LIST, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);
                    if (jsonNode.get("success").asBoolean()) {
                        JSONObject obj = new JSONObject(responseString);
                        // The member list sits at data.data, one level deeper than the coupon
                        // list; if either level is missing, org.json throws, and the exception
                        // text is sent.
                        JSONArray likeObj = obj.getJSONObject("data").getJSONArray("data");
                        SearchUserModel model = null;
                        List<SearchUserModel> dataList = new ArrayList<SearchUserModel>();
                        if (likeObj.length() > 0) {
                            for (int i = 0; i < likeObj.length(); i++) {
                                model = ResolveJsonUtil.getModel(likeObj.get(i).toString(), SearchUserModel.class);
                                dataList.add(model);
                            }
                        }
                        Message msg = new Message();
                        // The member search sends what code 70001 and leaves arg1 at its default
                        // of 0, so it does not tell a refresh apart from a page load.
                        msg.what = 70001;
                        msg.obj = dataList;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取车牌号
     *
     * @param userId
     * @param mHandler
     */
    public void getUserCar(String userId, String start, String length, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("start", start));
        params.add(new ICEParameterModel("length", length));
        // The member's cars are requested by memberId with caller-chosen paging.
        params.add(new ICEParameterModel("memberId", userId));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_USER_GET_CAR, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);
                    if (jsonNode.get("success").asBoolean()) {
                        JSONObject obj = new JSONObject(responseString);
                        // Like getUserList, the array is read from data.data.
                        JSONArray likeObj = obj.getJSONObject("data").getJSONArray("data");
                        UserCarModel model = null;
                        List<UserCarModel> dataList = new ArrayList<UserCarModel>();
                        if (likeObj.length() > 0) {
                            for (int i = 0; i < likeObj.length(); i++) {
                                model = ResolveJsonUtil.getModel(likeObj.get(i).toString(), UserCarModel.class);
                                dataList.add(model);
                            }
                        }
                        Message msg = new Message();
                        // Cars are what code 70003, with a List of UserCarModel in obj and no arg1
                        // flag.
                        msg.what = 70003;
                        msg.obj = dataList;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取用户临停缴费记录
     *
     * @param userId
     * @param traceParkName
     * @param traceCarno
     * @param traceBegin
     * @param traceEnd
     * @param mHandler
     */
    public void getUserParkRecord(String userId, String traceParkName, String traceCarno, String traceBegin,
                                  String traceEnd, String start, String length, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("memberId", userId));
        // The parameter name is traceParkname with a lower-case n, while the others keep the trace
        // prefix with a capital letter; the names must match the server exactly.
        params.add(new ICEParameterModel("traceParkname", traceParkName));
        params.add(new ICEParameterModel("traceCarno", traceCarno));
        params.add(new ICEParameterModel("traceBegin", traceBegin));
        params.add(new ICEParameterModel("traceEnd", traceEnd));
        params.add(new ICEParameterModel("start", start));
        params.add(new ICEParameterModel("length", length));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_USER_GET_RECORD, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);
                    if (jsonNode.get("success").asBoolean()) {
                        List<OderModel> dataList = new ArrayList<OderModel>();
                        JSONObject obj = new JSONObject(responseString);
                        // For parking records, data is a top-level array of objects that each hold
                        // a trace object and an optional deatilList.
                        JSONArray likeObj = obj.getJSONArray("data");
                        OderModel model = null;
                        OderModel.TraceModel traceModel = null;
                        // Starts as an empty list, but is replaced with a fresh list for each
                        // record that has details, so records never share one detail list.
                        List<PayModel> deailList = new ArrayList<PayModel>();
                        if (likeObj.length() > 0) {
                            // Read once before the loop, so every ongoing record's elapsed time is
                            // measured against the same instant.
                            long nowTime = System.currentTimeMillis();
                            for (int i = 0; i < likeObj.length(); i++) {
                                model = new OderModel();
                                JSONObject object = (JSONObject) likeObj.get(i);
                                // If a record has no trace object, optJSONObject returns null, the
                                // next line throws, and the whole call ends in the error path.
                                JSONObject object1 = object.optJSONObject("trace");
                                String traceResult = object1.optString("traceResult");
                                // For traceResult 66 or 90, payTime is the minutes from traceBegin
                                // until now; other codes apart from 00 leave payTime unset.
                                if (traceResult.equals("66") || traceResult.equals("90")) {
                                    String traceBegin = object1.optString("traceBegin");
                                    if (!TextUtils.isEmpty(traceBegin)) {
                                        // traceBegin must be in the 14-digit form yyyyMMddHHmmss,
                                        // and it is read in the device's default time zone.
                                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                                        long shijianc = 0;
                                        try {
                                            // If parsing fails, shijianc stays 0, and the result
                                            // below becomes the minutes since the epoch rather
                                            // than a duration.
                                            shijianc = df.parse(traceBegin).getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Integer division truncates to whole minutes: a start 125
                                        // seconds before nowTime gives 125000 / 60000 = 2.
                                        model.setPayTime(String.valueOf((nowTime - shijianc) / (1000 * 60)));
                                    }
                                }
                                // For traceResult 00, payTime is the length of the stay, from
                                // traceBegin to traceEnd, and is independent of the current time.
                                if (traceResult.equals("00")) {
                                    String traceBegin = object1.optString("traceBegin");
                                    String traceEnd = object1.optString("traceEnd");
                                    if (!TextUtils.isEmpty(traceBegin)) {
                                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                                        long shijiancBegin = 0;
                                        long shijiancEnd = 0;
                                        try {
                                            shijiancBegin = df.parse(traceBegin).getTime();
                                            // If traceBegin parses but traceEnd does not,
                                            // shijiancEnd stays 0, and the difference below comes
                                            // out negative.
                                            shijiancEnd = df.parse(traceEnd).getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // For example, a begin and end 90 minutes and 30 seconds
                                        // apart give 5430000 / 60000 = 90.
                                        model.setPayTime(String.valueOf((shijiancEnd - shijiancBegin) / (1000 * 60)));
                                    }
                                }
                                // The raw trace object is also mapped onto TraceModel, so the
                                // model carries both the server fields and the computed payTime.
                                traceModel = ResolveJsonUtil.getModel(object1.toString(), OderModel.TraceModel.class);
                                model.setTrace(traceModel);
                                // The key is spelled deatilList exactly as the server sends it;
                                // records without it, or with an empty array, get no detail list
                                // set.
                                JSONArray deatilList = object.optJSONArray("deatilList");
                                if (deatilList != null && deatilList.length() > 0) {
                                    deailList = new ArrayList<PayModel>();
                                    for (int j = 0; j < deatilList.length(); j++) {
                                        PayModel payModel = ResolveJsonUtil.getModel(deatilList.get(j).toString(), PayModel.class);
                                        deailList.add(payModel);
                                    }
                                    model.setDeatilList(deailList);
                                }
                                // Every record is added, whether or not a payTime or detail list
                                // was set for it.
                                dataList.add(model);
                            }
                        }
                        Message msg = new Message();
                        int startNum = 0;
                        // Applies the same append-or-refresh rule as getUserCoupon: a start above
                        // zero sets arg1 to 1.
                        if (!TextUtils.isEmpty(start)) {
                            startNum = Integer.parseInt(start);
                        }
                        if (startNum > 0) {
                            msg.arg1 = 1;//上拉加载
                        } else {
                            msg.arg1 = 0;//刷新
                        }
                        // Parking records are what code 70004, with a List of OderModel in obj.
                        msg.what = 70004;
                        msg.obj = dataList;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取用户生成订单记录
     *
     * @param userId
     * @param carNo
     * @param payStartTime
     * @param payEndTime
     * @param start
     * @param length
     * @param mHandler
     */
    public void getUserOrder(String userId, String carNo, String payStartTime, String payEndTime,
                             String start, String length, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("memberId", userId));
        params.add(new ICEParameterModel("traceCarno", carNo));
        // The date-range keys begin with a capital P, as PayStarttime and PayEndtime, unlike the
        // other parameter names; their values are passed through as given.
        params.add(new ICEParameterModel("PayStarttime", payStartTime));
        params.add(new ICEParameterModel("PayEndtime", payEndTime));
        params.add(new ICEParameterModel("start", start));
        params.add(new ICEParameterModel("length", length));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_USER_GET_ORDER, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);
                    if (jsonNode.get("success").asBoolean()) {
                        JSONObject obj = new JSONObject(responseString);
                        // Orders sit at data.data, like members and cars.
                        JSONArray likeObj = obj.getJSONObject("data").getJSONArray("data");
                        UserBillModel model = null;
                        List<UserBillModel> dataList = new ArrayList<UserBillModel>();
                        if (likeObj.length() > 0) {
                            for (int i = 0; i < likeObj.length(); i++) {
                                // Each order element is re-serialized and mapped on its own onto
                                // UserBillModel.
                                model = ResolveJsonUtil.getModel(likeObj.get(i).toString(), UserBillModel.class);
                                dataList.add(model);
                            }
                        }
                        Message msg = new Message();
                        int startNum = 0;
                        // Uses the same start-offset check as the other paged member calls to set
                        // arg1.
                        if (!TextUtils.isEmpty(start)) {
                            startNum = Integer.parseInt(start);
                        }
                        if (startNum > 0) {
                            msg.arg1 = 1;//上拉加载
                        } else {
                            msg.arg1 = 0;//刷新
                        }
                        // Orders are what code 70005, with a List of UserBillModel in obj.
                        msg.what = 70005;
                        msg.obj = dataList;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取用户推送信息开关
     *
     * @param userId
     * @param mHandler
     */
    public void getUserPushSwitch(String userId, final Handler mHandler) {
        final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("memberId", userId));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params,
                                        Handler mHandler) {
                try {
                    String responseString = HttpTool.callToMyInterface(SERVICE_USER_GET_PUSH, params);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);
                    if (jsonNode.get("success").asBoolean()) {
                        JSONObject obj = new JSONObject(responseString);
                        // The switch sits in the object at data.data; if either level is missing,
                        // org.json throws, and the exception text is sent.
                        JSONObject likeObj = obj.getJSONObject("data").getJSONObject("data");
                        // optString returns an empty string when memberSmsStatus is absent, so the
                        // map always holds the key, even when the server left it out.
                        String memberSmsStatus = likeObj.optString("memberSmsStatus");
                        Map<String, String> map = new HashMap<String, String>();
                        // Only this one field is passed on, in a map under its JSON name, rather
                        // than as a model object.
                        map.put("memberSmsStatus", memberSmsStatus);
                        Message msg = new Message();
                        // Push settings are what code 70006, with a Map of String to String in
                        // obj.
                        msg.what = 70006;
                        msg.obj = map;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler,
                                getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }
}
