/*
 * Runs the form for signing up a new parking member or renewing an existing one, then hands the
 * filled MemberPayModel to MemberPaySureActivity. setBaseLayout reads the intent extras and seeds
 * the card list. onBaseFindView binds the views and wires the plate boxes. onBaseInitialization
 * fills the fields and asks MemberFunction for cards and operators. Replies come back through
 * onMessageHandler by message code and fill shared fields (mDataMemberCard, mCurCardPosition,
 * pcid, pcCardType, pcAreaid, parkId, agentId), which the submit button reads. initViews reads
 * isRenew and onBaseInitialization writes to bound views, so the three must run in that order.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.util.ICEDate;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.widget.Button;
import com.bradeno.park.R;
import com.bradeno.park.adapter.MemberCardAdapter;
import com.bradeno.park.adapter.OperatorAdapter;
import com.bradeno.park.adapter.ParkNameAdapter;
import com.bradeno.park.function.MemberFunction;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.AgentListModel;
import com.bradeno.park.model.CardTypeModel;
import com.bradeno.park.model.ChildCarNumberModel;
import com.bradeno.park.model.MemberModel;
import com.bradeno.park.model.MemberPayModel;
import com.bradeno.park.model.MessageModel;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.tool.DataDictionary;
import com.bradeno.park.tool.DataUtils;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.TimeIntervalUtils;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.util.AlertDialog;
import com.bradeno.park.util.KeyboardUtil;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.util.TimeUtil;
import com.bradeno.park.widget.CarnoInputFocusDialog;
import com.bradeno.park.widget.EasyPopup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the card strip's click listener, so a tap on a card arrives in onItemClick with
 * its index into mDataMemberCard.
 */
public class MemberPayActivity extends BaseActivity implements MemberCardAdapter.MyItemClickListener {
    private MemberFunction memberFunction;
    private ParkFunction parkFunction;
    private Spinner vSpCarType, vSpArea;
    private TextView vTvCardType;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView btnFinish;
    private Button vBtnBeginDate;
    private EditText vTvMemberCarNumber; //车位数
    private EditText vEtMemberPayPhone;
    private EditText vEtMemberPayName;
    private LinearLayout llCustomize;
    private LinearLayout llNotcustomize;
    private TextView inPutPayTime;
    private TextView inPutEndTime;
    private LinearLayout vLlMemberCardInfo;
    private LinearLayout vLlMemberPayArea;
    private TextView vTvMemberPayArea;
    private TextView vTvMemberPayEndTime;
    private TextView vTvMemberChildNumber;
    private LinearLayout ll_car_number;
    private TextView vTvMemberPayMoney;
    private EditText etInPutMoney;
    private TextView vTvMemberPayHowTime;
    private android.widget.Button vBtnSubmit;
    private android.widget.Button vBtnMemberPayPark;
    private CheckBox check_cash;
    private CheckBox check_bank;
    private LinearLayout ll_container;
    private LinearLayout ll_zm_car;
    private RecyclerView vGvMemberCard;
    /**
     * Backs the card strip and is rebuilt in place by clearing it and adding entries again. Index
     * 0 holds the customize placeholder (pcMonth "-1", type "3") in every mode except renewing a
     * type "2" card.
     */
    private List<CardTypeModel> mDataMemberCard = new ArrayList<>();
    private MemberCardAdapter mAdapterMemberCard;
    private CarnoInputFocusDialog carnoInputDialog;
    /**
     * Empty or null means no park is picked; getCardData and the park popup then request cards
     * with memberType 1 instead of 2.
     */
    private String parkId = ""; // 停车场id
    /**
     * Starts from the intent extra, is replaced by the type of each selected card, and at submit
     * turns "3" or empty into "1" before it is sent.
     */
    private String pcCardType = "";
    /**
     * Set to 2 when parkId is non-empty and 1 otherwise before each card request; the member model
     * supplies it on the renew path.
     */
    private int memberType; // 停车场类型
    /**
     * Shared between the loaders and the submit handler; submit overwrites carNo with the plate
     * joined from the boxes.
     */
    private String carType, carNo, phone, name, parkName,agentId,agentName;

    /**
     * mCarTypeItems and mCarTypeCode are parallel by index, so spinner position 2 is sent as code
     * "2".
     */
    String[] mCarTypeItems = {"小型车", "中型车", "大型车"};
    private List<String> mOperatorItems = new ArrayList<>();
    private String[] mCarTypeCode = {"0", "1", "2"};

    /**
     * The yyyy-MM-dd pattern used by both date pickers; setEndTime parses begin-date text in this
     * same pattern.
     */
    private SimpleDateFormat mDateFormater = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Index into mDataMemberCard of the highlighted card. It is reset to 0 on each reload and read
     * by setEndTime and isCustomizeSelected.
     */
    private int mCurCardPosition = 0;

    /**
     * Copied from the selected card and sent at submit; pcid becomes null when the server returns
     * no cards.
     */
    private String pcid, pcAreaid;
    //是否是续费
    public static final String TAG_IS_RENEW = "tag_isRenew";
    private boolean isRenew;
    private MemberModel mMemberModel;
    private ArrayList<ChildCarNumberModel> carChildNumber;
    private MemberPayModel memberPayModel;
    /**
     * Holds the live instance in a public static field set in setBaseLayout, so other classes can
     * reach this screen.
     */
    public static Activity thisActivity;
    private KeyboardUtil keyboardUtil;

    private EasyPopup parkNamePop;
    /**
     * Stays null until message 20001 arrives; until then the park button does nothing when tapped.
     */
    private List<ParkModel> parks;
    private EditText et1,et2,et3,et4,et5,et6,et7,et8;
    /**
     * Holds boxes et1..et7 in plate order. The watcher's forward and back cursor moves are driven
     * by positions in this list.
     */
    private List<EditText> editTexts = new ArrayList<>();
    /**
     * Holds the end date last computed by setEndTime; it is returned as the "endTime" result when
     * message 40005 reports success.
     */
    private String addEndTime;

    @Override
    protected void setBaseLayout() {
        // 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));

        //设置状态栏黑色字体
        StatusBarTextUtil.setStatusBarLightMode(getWindow());

        // Runs before any view lookup, so it only reads the intent and prepares data; views are
        // bound later in onBaseFindView.
        setLayoutId(R.layout.activity_member_pay);
        thisActivity = this;
        Intent intent = getIntent();
        mMemberModel = (MemberModel) intent.getSerializableExtra("tag_member_model");
        isRenew = intent.getBooleanExtra(MemberPayActivity.TAG_IS_RENEW, false);
        pcCardType = intent.getStringExtra("pcCardType");
        // Seeds the customize placeholder so the strip has an entry before the network list
        // arrives. The same block runs again on every reload of the list, in onMessageHandler and
        // in the park button handler.
        if(isRenew) { // 续费
            if(!pcCardType.equals("2")) { // 不是错峰
                CardTypeModel cardTypeModel = new CardTypeModel();
                cardTypeModel.setPcMonth("-1");
                cardTypeModel.setPcCardType("3");
                mDataMemberCard.add(cardTypeModel);
            }
        }else {
            CardTypeModel cardTypeModel = new CardTypeModel();
            cardTypeModel.setPcMonth("-1");
            cardTypeModel.setPcCardType("3");
            mDataMemberCard.add(cardTypeModel);
        }

        // Starts empty; it is filled from MemberChildNumberActivity's result and sent as the
        // member's extra plates.
        carChildNumber = new ArrayList<>();
    }

    /**
     * Sets the title for the chosen mode, builds the horizontal card strip, fills the form from
     * the member model or from the extras, and starts the card and operator requests. Their
     * replies are handled in onMessageHandler.
     */
    @Override
    protected void onBaseInitialization() {
        tvTitle.setText("办理会员");

        if (isRenew) {
            tvTitle.setText("会员续费");
            vBtnSubmit.setText("会员续费");
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }

        memberFunction = new MemberFunction();
        parkFunction = new ParkFunction();

        mAdapterMemberCard = new MemberCardAdapter(this, mDataMemberCard);
        // Highlights entry 0 so the strip agrees with mCurCardPosition's starting value of 0.
        mAdapterMemberCard.setSeclection(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vGvMemberCard.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vGvMemberCard.setItemAnimator(new DefaultItemAnimator());

        vGvMemberCard.setAdapter(mAdapterMemberCard);
        mAdapterMemberCard.setOnItemClickListener(this);


        // The begin date defaults to today. setEndTime parses this text, so it must stay in
        // yyyy-MM-dd form.
        vBtnBeginDate.setText(new ICEDate(new Date()).getDateToFormat("yyyy-MM-dd"));

        if (mMemberModel != null) {

            // When renewing, the operator spinner is locked to the member's own agent: a one-item
            // adapter that is disabled. The agent list is not requested in this mode, so the
            // spinner is never replaced.
            if (isRenew) {//续费
                parkId = mMemberModel.getMemberParkId();
                agentId = mMemberModel.getAgentId();
                String agentName = mMemberModel.getAgentName();
                String[] renewItems = {agentName};
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, renewItems);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                vSpArea.setAdapter(arrayAdapter);
                vSpArea.setSelection(0);
                vSpArea.setEnabled(false);
            }
            carNo = mMemberModel.getCarNo();
            phone = mMemberModel.getPhone();
            name = mMemberModel.getName();
            parkName = mMemberModel.getParkName();
            memberType = mMemberModel.getMemberType();

           if(!TextUtils.isEmpty(carNo)) {
               if(isRenew) {
                   // Splits the first stored plate (extra plates follow after commas) one
                   // character per box; a plate shorter than 7 characters throws
                   // StringIndexOutOfBoundsException, and an 8th box is filled only for
                   // 8-character plates.
                   carNo = carNo.split(",")[0];
                   et1.setText(carNo.substring(0,1));
                   et2.setText(carNo.substring(1,2));
                   et3.setText(carNo.substring(2,3));
                   et4.setText(carNo.substring(3,4));
                   et5.setText(carNo.substring(4,5));
                   et6.setText(carNo.substring(5,6));
                   et7.setText(carNo.substring(6,7));
                   if(carNo.length() > 7) {
                       et8.setText(carNo.substring(7,8));
                   }
               }
           }

            vEtMemberPayPhone.setText(phone.toString());
            vEtMemberPayName.setText(name.toString());

            carType = mMemberModel.getCarType();
            // The stored car type is one above the spinner position, so "2" selects position 1.
            int carTypeInt = Integer.parseInt(carType);
            vSpCarType.setSelection(carTypeInt - 1);

            // A renewal starts where the old card ends. Name, phone, park and car type are
            // disabled so the renewal keeps the member's identity.
            if (isRenew) {//续费
                vBtnBeginDate.setText(mMemberModel.getEndTime());
                vEtMemberPayName.setEnabled(false);
                vEtMemberPayPhone.setEnabled(false);
                vBtnMemberPayPark.setEnabled(false);
                vSpCarType.setEnabled(false);
            }

            // A park name that is empty or the literal text "null" blanks the button. For a
            // non-renew edit with a name, the button keeps its current text.
            if (TextUtils.isEmpty(parkName) || "null".equals(parkName)) {
                vBtnMemberPayPark.setText("");
            } else if (isRenew) {
                vBtnMemberPayPark.setText(parkName);
            }

            // The loading prompt stays up until hidePrompt runs in the card-list reply or in one
            // of the error cases.
            showPrompt(getString(R.string.text_load_data));

            // 获取停车场会员卡列表
            memberFunction.getParkCardList(parkId,memberType,agentId,"", pcCardType,getHandler());
            // Operators are requested only for new sign-ups. Their reply (40006) then requests
            // parks and cards for the first operator.
            if (!isRenew) {
                // 获取运营商列表
                memberFunction.getAgentList(getHandler());
            }
        } else {
            // With no member model, the park comes from the extras; a card request is sent at once
            // only when a park id is given.
            parkId = getIntent().getStringExtra("tag_park_id");
            if (!TextUtils.isEmpty(parkId)) {
                memberType = 2;
                // 获取停车场会员卡列表
                memberFunction.getParkCardList(parkId,memberType,agentId,"", pcCardType,getHandler());
            }
            String fromParkName = getIntent().getStringExtra("tag_park_name");
            vBtnMemberPayPark.setText(fromParkName);

            // 获取运营商列表
            memberFunction.getAgentList(getHandler());
        }

    }

    /**
     * Only et1..et7 go into editTexts; et8 is handled separately, so the auto-advance never
     * includes the 8th box.
     */
    private void initViews() {
        editTexts.add(et1);
        editTexts.add(et2);
        editTexts.add(et3);
        editTexts.add(et4);
        editTexts.add(et5);
        editTexts.add(et6);
        editTexts.add(et7);
        KeyboardUtil.setEditTexts(editTexts);

        // Each box's touch suppresses the system keyboard. Outside renew mode it also opens the
        // custom keyboard: the province layout for the first box and the letters-and-digits layout
        // for the rest.
        for (int i = 0; i < editTexts.size(); i++) {
            if (!isRenew) {
                editTexts.get(i).addTextChangedListener(mTextWatcher);
            }
            // A final copy of the loop index, so the listener uses its own box's position rather
            // than the index after the loop ends.
            final int finalI = i;
            editTexts.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInputMethod(editTexts.get(finalI));

                    if(!isRenew) {
                        keyboardUtil = new KeyboardUtil(MemberPayActivity.this,editTexts.get(finalI));
                        keyboardUtil.hideSoftInputMethod();
                        if (finalI == 0) {
                            keyboardUtil.changeKeyboard("PROVINCE_IOS");
                        } else {
                            keyboardUtil.changeKeyboard("NUMBERORLETTERS_IOS");
                        }
                        keyboardUtil.showKeyboard();
                    }

                    // Returning false lets the EditText's own touch handling still move focus and
                    // the cursor.
                    return false;
                }
            });
        }

        // et8 gets the watcher outside renew mode, as et1..et7 do; it is not in editTexts, so its
        // focus id never matches and no cursor move happens from it.
        if (!isRenew) {
            et8.addTextChangedListener(mTextWatcher);
        }
        et8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod(et8);
                if(!isRenew) {
                    keyboardUtil = new KeyboardUtil(MemberPayActivity.this,et8);
                    keyboardUtil.changeKeyboard("NUMBERORLETTERS_IOS");
                    keyboardUtil.showKeyboard();
                }
                return false;
            }
        });

        // Binds a keyboard helper to the first box up front, so closeKeyBoard and the container
        // tap have an instance before any box is touched.
        keyboardUtil = new KeyboardUtil(MemberPayActivity.this,editTexts.get(0));
        keyboardUtil.hideSoftInputMethod();
        /**
         * 判断是否是否是续费，续费则不输入车牌
         */
        if (!isRenew) {
            // A new sign-up starts typing in the first box. In renew mode the boxes are made
            // unfocusable and disabled, because the plate comes from the member model.
            et1.setFocusable(true);
            et1.setFocusableInTouchMode(true);
            et1.requestFocus();

        } else {
            for (int i = 0; i < editTexts.size(); i++) {
                editTexts.get(i).setFocusable(false);
                editTexts.get(i).setEnabled(false);
            }
        }
    }

    /**
     * One watcher shared by every box. It finds the box being edited by matching the focused
     * view's id against each box in editTexts, then moves focus forward after a character is typed
     * or back after one is cleared.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A length of 1 means the box now holds its single character. For example, typing in
            // et3 (index 2) focuses et4 (index 3) and shows the letters-and-digits keyboard if et4
            // is empty.
            if (s.length() == 1) {//输入内容后光标后移，否则向前移
                int done_input_id = getCurrentFocus().getId();
                for (int i = 0; i < editTexts.size(); i++) {
                    if (editTexts.get(i).getId() == done_input_id) {
                        try {
                            int next_index = i + 1;
                            // After the seventh box (index 6), index 7 is past the list, so get
                            // throws and the catch hides the custom keyboard, which ends input.
                            EditText next_edit = editTexts.get(next_index); //获取下一个输入框
                            next_edit.requestFocus();
                            next_edit.setSelection(next_edit.getText().length());
                            //下一输入框为默认值需要显示软键盘并选择
                            if (TextUtils.isEmpty(next_edit.getText().toString().trim())) {
                                keyboardUtil = new KeyboardUtil(MemberPayActivity.this, next_edit);
                                keyboardUtil.hideSoftInputMethod();
                                if (next_index == 0) {
                                    // 创建省份键盘
                                    keyboardUtil.changeKeyboard("PROVINCE_IOS");
                                } else {
                                    // 创建数字字母混合键盘
                                    keyboardUtil.changeKeyboard("NUMBERORLETTERS_IOS");
                                }
                                keyboardUtil.showKeyboard();
                            }
                            //否则隐藏软键盘
                            else if (keyboardUtil != null && keyboardUtil.isShow()) {
                                keyboardUtil.hideKeyboard();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (keyboardUtil != null && keyboardUtil.isShow()) {
                                keyboardUtil.hideKeyboard();
                            }

                        }

                    }
                    EditText lastEditText = editTexts.get(editTexts.size() - 1);
                    // 输入完成的操作
                    if (lastEditText.getText().length() > 0) {
                        getResult();//获取最后的结果

                    }
                }
            } else {
                // A cleared box moves focus one box back. Clearing et4 (index 3) focuses et3
                // (index 2). The first box is skipped because it has no box before it.
                int done_input_id = getCurrentFocus().getId();
                for (int i = 0; i < editTexts.size(); i++) {
                    if (i != 0 && editTexts.get(i).getId() == done_input_id) {
                        int before_index = i - 1;
                        try {
                            EditText next_edit = editTexts.get(before_index); //获取前一个输入框
                            next_edit.setCursorVisible(true);
                            next_edit.requestFocus();
                            next_edit.setSelection(next_edit.getText().length());
                            //前一输入框为默认值需要显示软键盘并选择
                            if (TextUtils.isEmpty(next_edit.getText().toString().trim())) {
                                keyboardUtil = new KeyboardUtil(MemberPayActivity.this, next_edit);
                                keyboardUtil.hideSoftInputMethod();
                                if (before_index == 0) {
                                    // 创建省份键盘
                                    keyboardUtil.changeKeyboard("PROVINCE_IOS");
                                } else {
                                    // 创建数字字母混合键盘
                                    keyboardUtil.changeKeyboard("NUMBERORLETTERS_IOS");
                                }
                                keyboardUtil.showKeyboard();
                            } else {
                                keyboardUtil = new KeyboardUtil(MemberPayActivity.this, next_edit);
                                keyboardUtil.hideSoftInputMethod();
                                if (before_index == 0) {
                                    // 创建省份键盘
                                    keyboardUtil.changeKeyboard("PROVINCE_IOS");
                                } else {
                                    // 创建数字字母混合键盘
                                    keyboardUtil.changeKeyboard("NUMBERORLETTERS_IOS");
                                }
                                keyboardUtil.showKeyboard();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (keyboardUtil != null && keyboardUtil.isShow()) {
                                keyboardUtil.hideKeyboard();
                            }
                        }
                    }
                }

            }
            if (!"".equals(et1.getText().toString()) && !"".equals(et2.getText().toString())
                    && !"".equals(et3.getText().toString()) && !"".equals(et4.getText().toString())
                    && !"".equals(et5.getText().toString()) && !"".equals(et6.getText().toString())
                    && !"".equals(et7.getText().toString())) {

                String s1 = et1.getText().toString() + et2.getText().toString() + et3.getText().toString()
                        + et4.getText().toString() + et5.getText().toString() + et6.getText().toString()
                        + et7.getText().toString() + et8.getText().toString();
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    /**
     * Binds every view by id, then calls initViews, which needs et1..et8 bound and isRenew already
     * read from the intent.
     */
    @Override
    protected void onBaseFindView() {
        vGvMemberCard = (RecyclerView) findViewById(R.id.vGvMemberType);
        vBtnSubmit = (android.widget.Button) findViewById(R.id.vBtnSubmit);
        vEtMemberPayName = (EditText) findViewById(R.id.vEtMemberPayName);
        etInPutMoney = (EditText) findViewById(R.id.etInPutMoney);
        vEtMemberPayPhone = (EditText) findViewById(R.id.vEtMemberPayPhone);
        vBtnMemberPayPark = (android.widget.Button) findViewById(R.id.vBtnMemberPayPark);
        vTvMemberPayMoney = (TextView) findViewById(R.id.vTvMemberPayMoney);
        vTvMemberPayHowTime = (TextView) findViewById(R.id.iTvMemberPayHowTime);
        inPutPayTime = (TextView) findViewById(R.id.inPutPayTime);
        vLlMemberPayArea = (LinearLayout) findViewById(R.id.vLlMemberPayArea);
        vTvMemberPayArea = (TextView) findViewById(R.id.vTvMemberPayAreaName);
        vTvMemberPayEndTime = (TextView) findViewById(R.id.vTvMemberPayEndTime);
        vSpCarType = (Spinner) findViewById(R.id.vSpCarType);
        vSpArea = (Spinner) findViewById(R.id.SpArea);
        vTvCardType = (TextView) findViewById(R.id.vTvCardType);
        inPutEndTime = (TextView) findViewById(R.id.inPutEndTime);

        vTvMemberChildNumber = (TextView) findViewById(R.id.vTvMemberChildNumber);
        vTvMemberCarNumber = (EditText) findViewById(R.id.vTvMemberCarNumber);

        vLlMemberCardInfo = (LinearLayout) findViewById(R.id.vLlMemberCardInfo);
        llNotcustomize = (LinearLayout) findViewById(R.id.ll_no_customize);
        llCustomize = (LinearLayout) findViewById(R.id.ll_customize);
        vLlMemberCardInfo = (LinearLayout) findViewById(R.id.vLlMemberCardInfo);

        btnFinish = (ImageView) findViewById(R.id.btnFinish);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tv_zm);

        vBtnBeginDate = (Button) findViewById(R.id.vBtnBeginDate);

        check_cash = (CheckBox) findViewById(R.id.check_cash);
        check_bank = (CheckBox) findViewById(R.id.check_bank);
        ll_car_number = (LinearLayout) findViewById(R.id.ll_car_number);

        ll_zm_car = (LinearLayout) findViewById(R.id.ll_zm_car);

        et1 = findViewById(R.id.et1);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);
        et6 = findViewById(R.id.et6);
        et7 = findViewById(R.id.et7);
        et8 = findViewById(R.id.et8);
        ll_container = findViewById(R.id.ll_container);


        // The card info block is shown from the start; the card-list reply later keeps it visible
        // even when no cards come back.
        vLlMemberCardInfo.setVisibility(View.VISIBLE);
        initViews();
    }

    @Override
    protected void onBaseListener() {

        // A tap on the outer container hides the custom plate keyboard.
        ll_container.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
            }
        });


        // Opens the child-plate editor with the current list. Its answer returns through
        // onActivityResult under request code 1.
        vTvMemberChildNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberPayActivity.this, MemberChildNumberActivity.class);
                intent.putExtra("numberList", carChildNumber);
                startActivityForResult(intent, 1);

            }
        });

        // Cash and bank act as mutually exclusive. Both may end up unchecked, and submit then
        // stops with a toast.
        check_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_bank.isChecked()) {
                    check_bank.setChecked(false);
                }
            }
        });

        check_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_cash.isChecked()) {
                    check_cash.setChecked(false);
                }
            }
        });

        // The park picker is wired only for new sign-ups; for a renewal the button keeps the
        // member's park.
        if(!isRenew) { // 不是续费
            vBtnMemberPayPark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parkNamePop != null && parkNamePop.isShowing()) {
                        parkNamePop.dismiss();
                    } else {
                        // 获取停车场信息
                        if (parks != null) {
                            // Opening the picker resets the strip to the placeholder alone and the
                            // selection to 0. Choosing a park then requests that park's cards,
                            // which refill the list.
                            mDataMemberCard.clear();
                            if(isRenew) { // 续费
                                if(!pcCardType.equals("2")) { // 不是错峰
                                    CardTypeModel cardTypeModel = new CardTypeModel();
                                    cardTypeModel.setPcMonth("-1");
                                    cardTypeModel.setPcCardType("3");
                                    mDataMemberCard.add(cardTypeModel);
                                }
                            }else {
                                CardTypeModel cardTypeModel = new CardTypeModel();
                                cardTypeModel.setPcMonth("-1");
                                cardTypeModel.setPcCardType("3");
                                mDataMemberCard.add(cardTypeModel);
                            }
                            mCurCardPosition = 0;
                            mAdapterMemberCard.setSeclection(0);
                            showEasyPop();

                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
            });
        }

        // Picks the end date for the customize card. The picker spans from the epoch to 30 years
        // ahead and opens at the current begin date.
        inPutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DatePickerDialog datePicker = new DatePickerDialog(MemberPayActivity.this);

                long minTime = new Date(-1).getTime();
                Calendar calMax = Calendar.getInstance();
                calMax.add(Calendar.YEAR, 30);
                long maxTime = calMax.getTimeInMillis();

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(new ICEDate(vBtnBeginDate.getText().toString(), "yyyy-MM-dd").getTimestamp());

                datePicker.dateRange(minTime, maxTime); //min year 1970, max 30 years from now
                datePicker.date(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal
                        .get(Calendar.YEAR));

                datePicker.positiveAction(getResources().getString(R.string.text_confirm_select));
                datePicker.positiveActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String dateStr = datePicker.getFormattedDate(mDateFormater);
                        String beginTime = vBtnBeginDate.getText().toString();
                        // Only a result of 1 from TimeUtil.compare_date accepts the date; any
                        // other result shows a toast and leaves the picker open.
                        int compare = TimeUtil.compare_date(dateStr,beginTime);
                        if(1 != compare) {
                            ToastUtil.show("请选择正确的到期时间");
                        }else {
                            // Builds a duration label from the year, month and day gap, dropping
                            // zero parts. For example, an interval of {1, 2, 0} gives "1年2月".
                            int[] timeIntervalArray = TimeIntervalUtils.getTimeIntervalArray(dateStr, beginTime, "yyyy-MM-dd");
                            int year = timeIntervalArray[0];
                            int month = timeIntervalArray[1];
                            int day = timeIntervalArray[2];
                            StringBuffer stringBuffer = new StringBuffer();
                            if (year != 0) {
                                stringBuffer.append(year + "年");
                            }
                            if (month != 0) {
                                stringBuffer.append(month + "月");
                            }
                            if (day != 0) {
                                stringBuffer.append(day + "天");
                            }
                            inPutPayTime.setText(stringBuffer);

                            inPutEndTime.setText(dateStr);
                            datePicker.dismiss();
                        }


                    }
                });

                datePicker.show();
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vBtnBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A card list is needed before choosing a date, because setEndTime reads the
                // selected card's month count.
                if(mDataMemberCard.size() == 0) {
                    SetUtil.showDialog(MemberPayActivity.this,"请先选择停车场", "确定");
                }else {

                    final DatePickerDialog datePicker = new DatePickerDialog(MemberPayActivity.this);

                    long minTime =new Date(-1).getTime();
                    Calendar calMax = Calendar.getInstance();
                    calMax.add(Calendar.YEAR, 30);
                    long maxTime = calMax.getTimeInMillis();

                    // For a renewal, the card end and today are both moved to 23:59:59, so the
                    // check compares whole days. If the card ended on an earlier day, the picker
                    // opens with that end date as its minimum. Otherwise the handler returns
                    // without showing a picker.
                    if (isRenew) {//是续费则需要先判断当前日期是否过期
                        ICEDate cardEndDate = new ICEDate(mMemberModel.getEndTime(),"yyyy-MM-dd");

                        Calendar calendarCardEnd = Calendar.getInstance();
                        calendarCardEnd.setTime(new Date(cardEndDate.getTimestamp()));
                        calendarCardEnd.set(Calendar.HOUR_OF_DAY, 23);
                        calendarCardEnd.set(Calendar.MINUTE, 59);
                        calendarCardEnd.set(Calendar.SECOND, 59);
                        Log.d("devtag", "cardEnd=" + new ICEDate(calendarCardEnd.getTime()).getDateToFormat("yyyyMMdd HH:mm:ss"));

                        Calendar nowCal = Calendar.getInstance();
                        nowCal.set(Calendar.HOUR_OF_DAY, 23);
                        nowCal.set(Calendar.MINUTE, 59);
                        nowCal.set(Calendar.SECOND, 59);
                        Log.d("devtag", "nowCal=" + new ICEDate(nowCal.getTime()).getDateToFormat("yyyyMMdd HH:mm:ss"));

                        if (calendarCardEnd.before(nowCal)) {
                            Log.d("devtag", "会员过期");
                            minTime = cardEndDate.getTimestamp();
                        } else {//未过期
                            Log.d("devtag", "会员未过期");
                            return;// 会员未过期,则不弹出日期选择
                        }

                    } else {
                        Log.d("devtag", "新会员");
                    }

                    // The picker opens on the date currently shown on the begin button.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(new ICEDate(vBtnBeginDate.getText().toString(), "yyyy-MM-dd").getTimestamp());


                    datePicker.dateRange(minTime, maxTime); //max 30 years from now
                    datePicker.date(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal
                            .get(Calendar.YEAR));

                    datePicker.positiveAction(getResources().getString(R.string.text_confirm_select));
                    datePicker.positiveActionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming writes the new begin date and recomputes the end date and
                            // addEndTime from the selected card's month count.
                            String dateStr = datePicker.getFormattedDate(mDateFormater);
                            vBtnBeginDate.setText(dateStr);
                            setEndTime();
                            datePicker.dismiss();
                        }
                    });

                    datePicker.show();
                }
            }
        });

        // Checks the form in a fixed order, each check stopping with a toast: plate, name,
        // 11-digit phone, customize end date, payment method, seat count. It then fills
        // memberPayModel and sends it on.
        vBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取车牌号
                carNo = getResult();
                // Seven boxes are needed; a shorter result means one of them is empty.
                if (carNo.length()<7){
                    Toast.makeText(MemberPayActivity.this, "车牌号不符合规范", Toast.LENGTH_SHORT).show();
                    return;
                }

                String userName = vEtMemberPayName.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(MemberPayActivity.this, "请输入用户名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                String userPhone = vEtMemberPayPhone.getText().toString();
                if (TextUtils.isEmpty(userPhone) || userPhone.length() != 11) {
                    Toast.makeText(MemberPayActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A local that shadows the parkName field; it takes the button's current text.
                String parkName = vBtnMemberPayPark.getText().toString();
                //获取到期日期
                String CustomizeEndTime = inPutEndTime.getText().toString();
                // An end date is required only for the customize card; in renew mode with
                // pcCardType "2" no customize card is added and position 0 is a real card.
                if (isCustomizeSelected() && TextUtils.isEmpty(CustomizeEndTime)) {
                    Toast.makeText(MemberPayActivity.this, "请选择到期时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                //生效日期
                String renewalBeginDate = new ICEDate(vBtnBeginDate.getText().toString(), "yyyy-MM-dd").getDateToFormat("yyyyMMdd");

                boolean cashChecked = check_cash.isChecked();
                boolean checked = check_bank.isChecked();


                if (!cashChecked && !checked) {
                    Toast.makeText(MemberPayActivity.this, "请至少选择一种支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Maps the spinner position to its code through the parallel array; position 0
                // becomes "0".
                String carType = mCarTypeCode[vSpCarType.getSelectedItemPosition()];

                String trim = vTvMemberCarNumber.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){//车位数
                    ToastUtil.show("请输入车位数");
                    return;
                }

                // The customize type "3", or no type at all, is sent as "1".
                if ("3".equals(pcCardType) || TextUtils.isEmpty(pcCardType)) {
                    pcCardType = "1";
                }

                memberPayModel = new MemberPayModel();
                memberPayModel.setParkId(parkId);
                memberPayModel.setRenew(isRenew);
                memberPayModel.setPcAreaid(pcAreaid);
                memberPayModel.setCarNo(carNo);
                memberPayModel.setUserName(userName);
                memberPayModel.setUserPhone(userPhone);
                memberPayModel.setPcid(pcid);
                memberPayModel.setCarSeatNumber(trim);
                memberPayModel.setPcCardType(pcCardType);
                memberPayModel.setCarType(carType);
                memberPayModel.setRenewalBeginDate(renewalBeginDate);
                memberPayModel.setAgentId(agentId);
                memberPayModel.setChildCarNumberList(carChildNumber);

                // A new member has no card id yet; a renewal reuses the member's existing card id.
                if(!isRenew) { // 新增会员，则会员卡号为空
                    memberPayModel.setCardId("");
                }else {
                    memberPayModel.setCardId(mMemberModel.getCardId());
                }

                memberPayModel.setAgentName(agentName);
                memberPayModel.setParkName(parkName);

                // A fixed card uses the end date setEndTime computed. The customize card keeps the
                // picker's date. Both are converted to yyyyMMdd.
                if (!isCustomizeSelected()) {//如果不是自定义卡类型,则取结束日期为卡的结束日期
                    CustomizeEndTime = vTvMemberPayEndTime.getText().toString();
                }
                CustomizeEndTime = new ICEDate(CustomizeEndTime, "yyyy-MM-dd").getDateToFormat("yyyyMMdd");
                memberPayModel.setCustomizeEndTime(CustomizeEndTime);
                if (isCustomizeSelected()) { // 自定义时间
                    memberPayModel.setCheckcustomize(true);
                }else {
                    memberPayModel.setCheckcustomize(false);
                }

                if (cashChecked) {
                    memberPayModel.setCash(true);
                } else {
                    memberPayModel.setCash(false);
                }

                // A customize card takes the typed amount. Other cards take the shown price minus
                // its trailing unit character, so a shown "12.5元" is sent as "12.5".
                String inPutMoney = etInPutMoney.getText().toString();//自定义金额
                String tvMemberPayMoney = vTvMemberPayMoney.getText().toString();//显示金额
                if (isCustomizeSelected()) { //自定义
                    memberPayModel.setMoney(inPutMoney);
                } else {
                    if (tvMemberPayMoney.contains("元")) {
                        tvMemberPayMoney = tvMemberPayMoney.substring(0, tvMemberPayMoney.length() - 1);
                    }

                    memberPayModel.setMoney(tvMemberPayMoney);
                }

                // Joins the child plates with commas, skipping empty entries. Two plates X and Y
                // become "X,Y". This text goes only to the plate check for new members.
                StringBuffer buffer = new StringBuffer();

                if (carChildNumber != null) {
                    for (int i = 0; i < carChildNumber.size(); i++) {
                        if (i == 0) {//第一个不加逗号
                            if (!TextUtils.isEmpty(carChildNumber.get(i).getCarNumber())) {
                                buffer.append(carChildNumber.get(i).getCarNumber());
                            }
                        } else {//加逗号
                            if (!TextUtils.isEmpty(carChildNumber.get(i).getCarNumber())) {
                                buffer.append("," + carChildNumber.get(i).getCarNumber());
                            }
                        }
                    }
                }

                // A renewal goes straight to the payment page. A new member is first checked by
                // getCheckUserCardNo: reply 40008 opens the payment page, and 40009 asks for
                // confirmation first.
                if (isRenew) {//会员续费
                    Intent intent = new Intent(MemberPayActivity.this,MemberPaySureActivity.class);
                    intent.putExtra("model",memberPayModel);
                    startActivity(intent);
                }else{//添加会员
                    memberFunction.getCheckUserCardNo(memberPayModel.getCarNo(),buffer.toString(),agentId, memberPayModel.getPcCardType(),memberPayModel.getParkId(),getHandler());
                }

            }
        });

    }

    /**
     * 展示停车场列表
     */
    private void showEasyPop() {
        // The popup is built on first use, with the park button's width. Its dismiss listener sets
        // the field back to null, so each later show builds a fresh one.
        if (parkNamePop == null) {
            parkNamePop = EasyPopup.create()
                    .setContentView(this, R.layout.list_popup)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(vBtnMemberPayPark.getWidth())
                    .setDimValue(0)
                    .setFocusable(false)
                    .apply();
        }
        ListView listView = (ListView) parkNamePop.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A picked park sets parkId and parkName, chooses memberType 2 for a non-empty id
                // and 1 otherwise, and requests that park's cards (reply 40004).
                ParkModel park = parks.get(i);
                parkId = park.getParkId();
                parkName = park.getParkName();
                vBtnMemberPayPark.setText(park.getParkName());

                if(TextUtils.isEmpty(parkId)) {
                    memberType = 1;
                }else {
                    memberType = 2;
                }

                // 获取停车场会员卡列表
                memberFunction.getParkCardList(parkId,memberType,agentId,"", pcCardType,getHandler());
                parkNamePop.dismiss();
            }
        });

        // The adapter and item listener are set again on every show, always from the current parks
        // list.
        ParkNameAdapter parkNameAdapter = new ParkNameAdapter(this, parks);
        listView.setAdapter(parkNameAdapter);

        // 显示在按钮下方
        parkNamePop.showAtAnchorView(vBtnMemberPayPark, 2, 0, 0, 10);

        parkNamePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                parkNamePop = null;
            }
        });
    }

    /**
     * Routes each reply by msg.what: 0, 1 and 2 are failures shown as toasts; 20001 parks; 40004
     * cards; 40005 the final result; 40006 operators; 40008 and 40009 the plate check. After any
     * code the card adapter is refreshed.
     */
    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 20001:

                // Copies the parks into a new list; a null payload leaves an empty list, so the
                // picker still opens but shows no rows.
                List<ParkModel> selParks = (List<ParkModel>) msg.obj;
                parks = new ArrayList<>();
                if (selParks != null) {
                    parks.addAll(selParks);
                }
                break;
            case 40004:
                List<CardTypeModel> memberCards = (List<CardTypeModel>) msg.obj;
                // Rebuilds the strip as the placeholder, when the mode allows it, followed by the
                // fetched cards. When none arrive, the list holds only the placeholder and pcid is
                // cleared.
                mDataMemberCard.clear();

                if(isRenew) { // 续费
                    if(!pcCardType.equals("2")) { // 不是错峰
                        CardTypeModel cardTypeModel = new CardTypeModel();
                        cardTypeModel.setPcMonth("-1");
                        cardTypeModel.setPcCardType("3");
                        mDataMemberCard.add(cardTypeModel);
                    }
                }else {
                    CardTypeModel cardTypeModel = new CardTypeModel();
                    cardTypeModel.setPcMonth("-1");
                    cardTypeModel.setPcCardType("3");
                    mDataMemberCard.add(cardTypeModel);
                }

                if (memberCards != null && memberCards.size() > 0) {
                    vLlMemberCardInfo.setVisibility(View.VISIBLE);
                    mDataMemberCard.addAll(memberCards);
                    // Selects entry 0 and updates the layout, price, months, area and end date
                    // from it, as a tap on that card would.
                    mCurCardPosition = 0;
                    mAdapterMemberCard.setSeclection(0);

                    if (mDataMemberCard.get(0).getPcCardType().equals("3")) {//判断选择的卡类型pcCardType,如果是自定义,则显示自定义布局
                        llCustomize.setVisibility(View.VISIBLE);
                        llNotcustomize.setVisibility(View.GONE);
                    } else {
                        llNotcustomize.setVisibility(View.VISIBLE);
                        llCustomize.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mDataMemberCard.get(0).getPcPrice())) {//判断卡的价格是否为空,控制金额的显示与隐藏
                        // pcPrice is divided by 100 for display, so "1250" shows as 12.5 with the
                        // unit appended.
                        vTvMemberPayMoney.setText(Double.parseDouble(mDataMemberCard.get(0).getPcPrice()) / 100 + "元");
                    } else {
                        vTvMemberPayMoney.setText("");
                    }
                    if (!mDataMemberCard.get(0).getPcMonth().equals("-1")) { //是否为自定义月份,如果不为-1则不是自定义
                        vTvMemberPayHowTime.setText(mDataMemberCard.get(0).getPcMonth() + "月");
                    } else {
                        vTvMemberPayHowTime.setText("");
                    }

                    pcAreaid = mDataMemberCard.get(0).getPcAreaid();
                    setEndTime();
                    pcid = mDataMemberCard.get(0).getPcId();
                    // pcCardType is set before setCardType, because setCardType reads the field
                    // rather than the model's own type.
                    pcCardType = mDataMemberCard.get(0).getPcCardType();
                    setCardType(mDataMemberCard.get(0));
                    if (mDataMemberCard.get(0).getJoinAreaName() != null) {
                        vLlMemberPayArea.setVisibility(View.VISIBLE);
                        vTvMemberPayArea.setText(mDataMemberCard.get(0).getJoinAreaName());
                    } else {
                        vLlMemberPayArea.setVisibility(View.GONE);
                    }
                    mAdapterMemberCard.notifyDataSetChanged();
                } else {
                    pcid = null;
                    vLlMemberCardInfo.setVisibility(View.VISIBLE);
                }
                // The car-type adapter is replaced on each card reply, and the previous spinner
                // position is restored when there was one.
                int carTypePosition = vSpCarType.getSelectedItemPosition();
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCarTypeItems);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                vSpCarType.setAdapter(arrayAdapter);
                if (carTypePosition >= 0) {
                    vSpCarType.setSelection(carTypePosition);
                }

                hidePrompt();
                break;
            case 40005:
                MessageModel model = (MessageModel) msg.obj;
                // On success the activity returns the last computed end date as "endTime" and
                // finishes; on failure it shows the server message and stays open.
                if (model.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("endTime", addEndTime);
                    setResult(RESULT_OK, intent);
                    finish();

                    if (!isRenew) {
                        Toast.makeText(this, "会员添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "会员续费成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, model.getMessage(), Toast.LENGTH_SHORT).show();
                }

                hidePrompt();

                break;
            case 40006:
                List<AgentListModel> modelArray = (List<AgentListModel>) msg.obj;
                // Fills the operator spinner and selects its first entry. That operator's id and
                // company become agentId and agentName, and its parks are requested.
                final OperatorAdapter arrayAdapter1 = new OperatorAdapter(this, modelArray);
                vSpArea.setAdapter(arrayAdapter1);
                vSpArea.setSelection(0, true);//设置默认选中项，此处为默认选中第1个值
                if (modelArray == null || modelArray.size() == 0) {

                } else {
                    agentId = modelArray.get(0).getAgentId();
                    agentName = modelArray.get(0).getAgentCompany();
                    getParkListData(modelArray.get(0).getAgentId(), 0);
                }
                // Asks for cards once agentId is set from the list.
                getCardData();

                vSpArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Changing the operator clears the chosen park, then reloads that
                        // operator's parks and cards with parkId null, so memberType becomes 1.
                        agentId = modelArray.get(position).getAgentId();
                        agentName = modelArray.get(position).getAgentCompany();
                        parkId = null;
                        vBtnMemberPayPark.setText("");
                        getParkListData(agentId, 0);
                        getCardData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                break;
            case 40008:
                //跳转支付页面
                Intent intent = new Intent(this, MemberPaySureActivity.class);
                intent.putExtra("model",memberPayModel);
                startActivity(intent);
                break;
            case 40009:
                // Shows the reply text in a confirm dialog. Confirming opens the payment page with
                // executeStatus "1"; cancelling leaves the form as it is.
                final String message = (String) msg.obj;
                AlertDialog dialog = new AlertDialog(this).builder();
                dialog
                        .setGone()
                        .setTitle("提示")
                        .setMsg(message)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转支付页面
                                Intent intent = new Intent(MemberPayActivity.this, MemberPaySureActivity.class);
                                intent.putExtra("executeStatus", "1");
                                intent.putExtra("model",memberPayModel);
                                startActivity(intent);
                            }
                        }).show();

                break;
            default:
                break;
        }
        mAdapterMemberCard.notifyDataSetChanged();
    }

    /**
     * Adds the selected card's pcMonth to the begin date and shows the result; Calendar clamps
     * month ends, so January 31 plus 1 month gives the last day of February. If the begin text
     * fails to parse, the end text and addEndTime keep their old values.
     */
    private void setEndTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(vBtnBeginDate.getText().toString());
            if (mDataMemberCard.size() > 0) {
                // A pcMonth of "-1" marks the customize card, so the end date shown for it is one
                // month before the begin date; submit ignores that value for the customize card
                // and reads inPutEndTime instead.
                int addMonth = Integer.parseInt(mDataMemberCard.get(mCurCardPosition).getPcMonth());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MONTH,addMonth);//把日期往后增加n个月.整数往后推,负数往前移动
                vTvMemberPayEndTime.setText(DataUtils.getPrintTimedd(DataUtils.dateToString14(calendar.getTime())));

                addEndTime = DataUtils.getPrintTimedd(DataUtils.dateToString14(calendar.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Labels the card type using DataDictionary. Type "2" also gets its stagger start and end
     * times in brackets.
     */
    private void setCardType(CardTypeModel model) {
        //设置卡的类型
        if ("2".equals(pcCardType)) {//如果是错峰卡,则拼接出开始和结束时间
            String stager = "(" + model.getPcStaggerStart() + "--" + model.getPcStaggerEnd() + ")";
            vTvCardType.setText(DataDictionary.getCardType(pcCardType) + stager);
        } else {
            vTvCardType.setText(DataDictionary.getCardType(model.getPcCardType()));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the child-plate editor's answer, under request code 1 with result code
        // 10001. It replaces carChildNumber, shows the plate rows when the list is non-empty, and
        // rebuilds the comma-joined text.
        if (requestCode == 1 && resultCode == 10001) {
            ArrayList<ChildCarNumberModel> list = (ArrayList<ChildCarNumberModel>) data.getSerializableExtra("childNumberList");
            Log.e("mhr", list.size() + "");
            carChildNumber.clear();
            if (list != null) {
                carChildNumber.addAll(list);
            }
            if (carChildNumber.size() > 0) { // 添加完子车牌，则显示子车牌信息
                ll_zm_car.setVisibility(View.VISIBLE);
                ll_car_number.setVisibility(View.VISIBLE);
            }
            vTvMemberChildNumber.setText("");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < carChildNumber.size(); i++) {
                if (!TextUtils.isEmpty(carChildNumber.get(i).getCarNumber())) {
                    if (i == 0) {
                        stringBuffer.append(carChildNumber.get(i).getCarNumber());
                    } else {
                        stringBuffer.append("," + carChildNumber.get(i).getCarNumber());
                    }
                }
            }
            vTvMemberChildNumber.setText(stringBuffer);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open park popup; only a second back leaves the screen.
        if(parkNamePop != null && parkNamePop.isShowing()) {
            parkNamePop.dismiss();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the customize card in every mode except renewing a stagger card; submit
        // tells the customize card by its type "3".
        mCurCardPosition = position;
        Log.e("mhr", position + "");
        // The customize card shows the end-date picker and amount input; any other type shows the
        // fixed end date and price.
        if (mDataMemberCard.get(position).getPcCardType().equals("3")) {//判断选择的卡类型pcCardType,如果是自定义,则显示自定义布局
            llCustomize.setVisibility(View.VISIBLE);
            llNotcustomize.setVisibility(View.GONE);
        } else {
            llCustomize.setVisibility(View.GONE);
            llNotcustomize.setVisibility(View.VISIBLE);

        }

        // Type "2" cards hide the child-plate rows; all other types show them.
        if (mDataMemberCard.get(position).getPcCardType().equals("2")) {
            ll_zm_car.setVisibility(View.GONE);
            ll_car_number.setVisibility(View.GONE);
        } else {
            ll_zm_car.setVisibility(View.VISIBLE);
            ll_car_number.setVisibility(View.VISIBLE);
        }


        mAdapterMemberCard.setSeclection(position);
        mAdapterMemberCard.notifyDataSetChanged();
        // These fields are what submit sends, so they must follow the card last tapped.
        pcid = mDataMemberCard.get(position).getPcId();
        pcCardType = mDataMemberCard.get(position).getPcCardType();
        Log.e("mhr", "cardType=" + pcCardType);
        pcAreaid = mDataMemberCard.get(position).getPcAreaid();
        if (!TextUtils.isEmpty(mDataMemberCard.get(position).getPcPrice())) {//判断卡的价格是否为空,控制金额的显示与隐藏
            vTvMemberPayMoney.setText(Double.parseDouble(mDataMemberCard.get(position).getPcPrice()) / 100 + "元");
        } else {
            vTvMemberPayMoney.setText("");
        }
        if (!mDataMemberCard.get(position).getPcMonth().equals("-1")) { //是否为自定义月份,如果不为-1则不是自定义
            vTvMemberPayHowTime.setText(mDataMemberCard.get(position).getPcMonth() + "月");
        } else {
            vTvMemberPayHowTime.setText("");
        }

        setCardType(mDataMemberCard.get(position));
        // Runs after mCurCardPosition is updated, so the end date uses the tapped card's month
        // count.
        setEndTime();

        if (mDataMemberCard.get(position).getJoinAreaName() != null) {
            vLlMemberPayArea.setVisibility(View.VISIBLE);
            vTvMemberPayArea.setText(mDataMemberCard.get(position).getJoinAreaName());
        } else {
            vLlMemberPayArea.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the card list for the current park and operator, sending memberType 1 when no park
     * is set and 2 otherwise. The reply is handled as 40004.
     */
    public void getCardData() {
        if(TextUtils.isEmpty(parkId)) {
            memberType = 1;
        }else {
            memberType = 2;
        }
        memberFunction.getParkCardList(parkId, memberType,agentId,"", pcCardType,getHandler());
    }

    /**
     * Asks ParkFunction for the operator's parks, giving the page number; the handler fills parks
     * from message 20001.
     */
    public void getParkListData(String agentId, int page) {
        parkFunction.getParkList(agentId, page, getHandler());
    }

    /**
     * Joins et1..et7 and the 8th box of an 8-character plate.
     */
    private String getResult(){
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            stringBuffer.append(editText.getText());
        }
        stringBuffer.append(et8.getText());
        return stringBuffer.toString();
    }

    /**
     * True when the selected card is the customize entry (type "3"), or when no card is listed.
     */
    private boolean isCustomizeSelected() {
        return mCurCardPosition >= mDataMemberCard.size()
                || "3".equals(mDataMemberCard.get(mCurCardPosition).getPcCardType());
    }

    /**
     * 点击其他区域关闭键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not taken by a child view closes the custom keyboard, then goes on to normal
        // handling.
        closeKeyBoard();
        return super.onTouchEvent(event);
    }

    public void closeKeyBoard() {
        // Hides the keyboard only while some view holds focus with a window token.
        if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            if(keyboardUtil != null) {
                keyboardUtil.hideKeyboard();
            }
        }
    }

    /**
     * Keeps an EditText focusable with a visible cursor while stopping the system keyboard, so the
     * custom keyboard can be used instead. On API 16 and above it calls
     * setShowSoftInputOnFocus(false) by reflection, and on 14 and 15 the older method name. Below
     * 14, or when the method is missing, it sets the input type to TYPE_NULL.
     */
    public void hideSoftInputMethod(EditText editText) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus = null;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


}
