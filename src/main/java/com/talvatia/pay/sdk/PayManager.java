/*
 * Runs a payment from start to channel hand-off, keeping global settings (environment, loading
 * flag, WeChat app id) and the current request in one shared instance. startPay validates the
 * order and opens PayBankActivity with the model. payWithType with isRequestData true sends any
 * specific type to fetchChannelsAndPay, which asks the server for the open channels, copies the
 * matching entry's payTypeCode, channelExtra and wxMiniProgramId into the model, then calls
 * payWithType again with isRequestData false to build the PayChannel and pay. Errors go to
 * PayDialogs.showError with the caller's callback instead of being thrown. Each entry call
 * overwrites callback, paramModel and payType, so only the latest request is kept.
 */
package com.talvatia.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.impl.AlipayChannel;
import com.talvatia.pay.channel.impl.AlipayJlChannel;
import com.talvatia.pay.channel.impl.AppQuickPayChannel;
import com.talvatia.pay.channel.impl.InstallPayChannel;
import com.talvatia.pay.channel.impl.UnionPayChannel;
import com.talvatia.pay.channel.impl.WeAppletPayChannel;
import com.talvatia.pay.channel.impl.WeChatPayChannel;
import com.talvatia.pay.channel.impl.abc.AbcPayProvider;
import com.talvatia.pay.channel.impl.boc.BocPayProvider;
import com.talvatia.pay.channel.impl.ccb.CcbPayProvider;
import com.talvatia.pay.channel.impl.cmb.CmbPayProvider;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.icbc.IcbcPayChannel;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpInit;
import com.talvatia.pay.http.HttpRequester;
import com.talvatia.pay.http.model.BankListModel;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.lib.bank.activity.PayBankActivity;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpResponse;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.PayLogger;
import com.talvatia.pay.utils.PayTypeUtils;

import java.util.List;

public class PayManager {
    /**
     * Created lazily by getInstance; the setters write through getInstance, so settings made
     * through PayApi apply to every later payment.
     */
    private static PayManager instance;
    /**
     * Defaults to PRO, so isProEnv and isProOrUatEnv return true until setEnvType is called.
     */
    private EnvType envType = EnvType.PRO;
    private boolean loadingEnabled = true;
    private String wxAppId;
    private FUPayParamModel paramModel;
    private PayCallback callback;
    /**
     * Read by validateParams to pick the extra checks for WX_MINI_PROGRAM and CMB, so every entry
     * method assigns it before validating.
     */
    private FUPayType payType;
    /**
     * Set to true in payWithType once a channel is chosen; only startPay resets it to false, and
     * no error path here clears it.
     */
    private boolean paying;



    private PayManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance; the fields
     * themselves are read and written without locking.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 发起支付
     * @param activity 当前页面
     * @param model 支付参数,详见{@link FUPayParamModel}类
     * @param callback 支付结果回调,详见{@link PayCallback}
     */
    public void startPay(Activity activity, FUPayParamModel model, PayCallback callback) {
        this.callback = callback;
        this.paramModel = model;
        // Resetting payType to UNPAY makes validateParams skip the wxAppId and appScheme checks
        // left over from an earlier direct payment.
        this.payType = FUPayType.UNPAY;
        this.paying = false;
        // Runs before validation, so the HTTP layer is initialised even when the parameters are
        // then rejected.
        HttpInit.init(activity);
        boolean error = validateParams(activity, model, callback);
        // validateParams has already shown the error dialog and notified through the callback, so
        // the method just stops.
        if (error) return;
        Intent intent = new Intent(activity, PayBankActivity.class);
        // putExtra only accepts a Serializable or Parcelable, so FUPayParamModel must stay one of
        // those for this hand-off to compile.
        intent.putExtra("model", model);
        activity.startActivity(intent);

    }

    /**
     * 根据支付类型调起sdk
     * @param activity 当前页面
     * @param payType 支付类型, 详见{@link FUPayType}
     * @param model 支付参数,详见{@link FUPayParamModel}类
     * @param callback 支付结果回调,详见{@link PayCallback}
     */
    public void fetchChannelsAndPay(Activity activity, FUPayType payType, FUPayParamModel model, PayCallback callback) {
        this.callback = callback;
        this.paramModel = model;
        this.payType = payType;
        HttpInit.init(activity);
        boolean error = validateParams(activity, model, callback);
        if (error) return;

        // The package name goes out with the bank list request; if reading it throws, an empty
        // string is sent instead.
        String packageName = "";
        try {
            packageName = activity.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.packageName = packageName;

        HttpRequester.getInstance().requestBankList(true, model, new HttpCallback<BankListModel>() {
            @Override
            public void onResponse(HttpResponse<BankListModel> res) {
                if (res.success) {
                    try {
                        PayLogger.log("res.obj:" + res.obj);
                        // Server and list failures use code "3", while parameter and channel
                        // errors use "1".
                        if (res.obj == null || res.obj.bankCards == null || res.obj.bankCards.isEmpty()) {
                            PayDialogs.showError(activity, callback, "未知错误", "3");
                            return;
                        }

                        List<BankListModel.BankCard> bankCards = res.obj.bankCards;
                        boolean isPay = false;
                        for (BankListModel.BankCard bean : bankCards) {
                            PayLogger.log("toString:" + bean.toString());
                            // An ebankPay entry groups several banks: the match is made against
                            // each inner bank item's payCode, but the fields copied come from the
                            // outer entry. For example, a CCB request whose payCode appears in
                            // that entry's bank list takes the group's payTypeCode.
                            if (PayTypes.ebankPay.equals(bean.payCode)) {
                                //网银支付: 在其银行列表中查找当前支付方式
                                try {
                                    List<BankListModel.BankItem> banks = bean.ebankInfo.banks;
                                    if (banks != null && banks.size() > 0) {
                                        for (BankListModel.BankItem bankItem : banks) {
                                            if (payType.payCode.equals(bankItem.payCode)) {
                                                try {
                                                    model.payTypeCode = bean.payTypeCode;
                                                    model.channelExtra = bean.channelExtra;
                                                    model.wxMiniProgramId = bean.miniProgramId;
                                                    isPay = true;
                                                    // This break leaves only the inner bank loop; the
                                                    // outer loop keeps scanning, and a later direct
                                                    // payCode match overwrites the copied fields and
                                                    // ends the scan.
                                                    break;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // Even when copying fails, the entry is still
                                                    // counted as a match.
                                                    isPay = true;
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            // Non-ebank entries are matched directly on their own payCode; the
                            // first match wins.
                            if (payType.payCode.equals(bean.payCode)) {
                                model.payTypeCode = bean.payTypeCode;
                                model.channelExtra = bean.channelExtra;
                                model.wxMiniProgramId = bean.miniProgramId;
                                isPay = true;
                                break;
                            }
                        }

                        if (isPay) {
                            // Passing false makes payWithType use the server-supplied fields
                            // instead of fetching the list again, which would otherwise loop
                            // forever.
                            payWithType(activity, payType, model, callback, false);
                        } else {
                            PayDialogs.showError(activity, callback, "当前支付方式未开通", "3");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the list, including a null payType.payCode,
                        // ends in an error dialog with code "3".
                        e.printStackTrace();
                        PayDialogs.showError(activity, callback, "解密异常", "3");
                    }
                } else {
                    PayDialogs.showError(activity, callback, res.msg, "3");
                }
            }
        });
    }

    /**
     * 根据支付类型调起sdk
     * 如果参数payType是 FUPayType.ALL_PAY,则{@link #startPay}一样显示所有渠道后支付,否则直接进入该渠道,并不会显示所有
     * @param activity 当前页面
     * @param payType 支付类型, 详见{@link FUPayType}
     * @param model 支付参数,详见{@link FUPayParamModel}类
     * @param callback 支付结果回调,详见{@link PayCallback}
     */
    public void payWithType(Activity activity, FUPayType payType, FUPayParamModel model, PayCallback callback, boolean isRequestData) {
        // ALL_PAY is never pre-fetched; it reaches the ALL_PAY branch below and is turned into
        // startPay.
        if (isRequestData && payType != FUPayType.ALL_PAY) {
            fetchChannelsAndPay(activity, payType, model, callback);
            return;
        }
        this.callback = callback;
        this.paramModel = model;
        this.payType = payType;
        HttpInit.init(activity);
        boolean error = validateParams(activity, model, callback);
        if (error) return;

        PayChannel channel;
        // A payTypeCode already set from the bank list is kept; only an empty one falls back to
        // the local default for the type.
        if (TextUtils.isEmpty(model.payTypeCode)) {
            model.payTypeCode = PayTypeUtils.getPayTypeCode(payType);
        }
        if (payType == FUPayType.ICBC) {
            channel = new IcbcPayChannel();
        } else if (payType == FUPayType.CCB) {
            channel = new CcbPayProvider();
        } else if (payType == FUPayType.ABC) {
            channel = new AbcPayProvider();
        } else if (payType == FUPayType.CMB) {
            channel = new CmbPayProvider();
        } else if (payType == FUPayType.BOC) {
            channel = new BocPayProvider();
        } else if (payType == FUPayType.UNPAY) {
            channel = new UnionPayChannel();
        } else if (payType == FUPayType.WX_MINI_PROGRAM) {
            channel = new WeAppletPayChannel();
        } else if (payType == FUPayType.ALIPAYJL) {
            channel = new AlipayJlChannel();
        } else if (payType == FUPayType.ALIPAY) {
            channel = new AlipayChannel();
        } else if (payType == FUPayType.WECHAT_PAY) {
            channel = new WeChatPayChannel();
        } else if (payType == FUPayType.QUICK_PAY) {
            channel = new AppQuickPayChannel();
        } else if (payType == FUPayType.INSTALL_PAY) {
            channel = new InstallPayChannel();
        } else if (payType == FUPayType.ALL_PAY) {
            // startPay resets payType to UNPAY and shows the full channel list instead of paying
            // directly.
            startPay(activity, model, callback);
            return;
        } else {
            String msg = "该支付方式暂不支持或重新获取支付列表";
            PayDialogs.showError(activity, callback, msg, "1");
            return;
        }
        // Set before the channel runs, so it stays true even if the mini program id check or the
        // init request below fails.
        paying = true;
        model.channelName = channel.getChannelName();

        // Quick pay, install pay and mini program channels get an empty PayInitResponse and skip
        // the server init call; every other channel pays with the response of requestPayInit.
        if (channel instanceof AppQuickPayChannel) {
            channel.pay(activity, model, new PayInitResponse(), callback);
        } else if (channel instanceof InstallPayChannel) {
            channel.pay(activity, model, new PayInitResponse(), callback);
        } else if (channel instanceof WeAppletPayChannel) {
            // In this class only fetchChannelsAndPay fills wxMiniProgramId, so a direct call with
            // isRequestData false fails here unless the model already carries it.
            if (TextUtils.isEmpty(model.wxMiniProgramId)) {
                PayDialogs.showError(activity, callback, "微信小程序id为空，请后台配置", "1");
            } else {
                channel.pay(activity, model, new PayInitResponse(), callback);
            }
        } else {
            HttpRequester.getInstance().requestPayInit(false, channel, model, null, null, new HttpCallback<PayInitResponse>() {
                @Override
                public void onResponse(HttpResponse<PayInitResponse> resObj) {
                    if (resObj.success) {
                        if (channel != null) {
                            channel.pay(activity, model, resObj.obj, callback);
                        }
                    } else {
                        PayDialogs.showError(activity, callback, resObj.msg, "1");
                    }
                }
            });
        }
    }

    /**
     * Returns true when the request is invalid, after showing the first failing message with code
     * "1"; later checks are skipped. Each field must be non-empty, dates and times have fixed
     * lengths, and the amount must be positive.
     */
    private boolean validateParams(Activity activity, FUPayParamModel model, PayCallback callback) {
        if (activity == null || model == null || callback == null) {
            PayDialogs.showError(activity, callback, "有参数为空，请检查", "1");
            return true;
        }

        if (TextUtils.isEmpty(model.merchantNo)) {
            PayDialogs.showError(activity, callback, "商户号不能为空", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.token)) {
            PayDialogs.showError(activity, callback, "token不能为空", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.orderDate)) {
            PayDialogs.showError(activity, callback, "订单日期不能为空", "1");
            return true;
        }
        // Only the length is checked, so any eight characters pass.
        if (model.orderDate.length() != 8) {
            PayDialogs.showError(activity, callback, "订单日期格式不正确，格式YYYYMMDD", "1");
            return true;
        }
        // amount is counted in fen, so 0 or a negative value is rejected and 1 is the smallest
        // accepted amount.
        if (model.amount < 1) {
            PayDialogs.showError(activity, callback, "支付金额不能小于1分钱", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.orderId)) {
            PayDialogs.showError(activity, callback, "商户订单号不能为空", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.backNotifyUrl)) {
            PayDialogs.showError(activity, callback, "后台通知地址不能为空", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.goodsName)) {
            PayDialogs.showError(activity, callback, "商品名称不能为空", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.goodsDetail)) {
            PayDialogs.showError(activity, callback, "商品详情不能为空", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.currencyType)) {
            PayDialogs.showError(activity, callback, "货币类型不能为空", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.orderStartTime) || model.orderStartTime.length() != 14) {
            PayDialogs.showError(activity, callback, "订单起始时间为空或格式错误", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.orderEndTime) || model.orderEndTime.length() != 14) {
            PayDialogs.showError(activity, callback, "订单结束时间为空或格式错误", "1");
            return true;
        }
        long start, end;
        try {
            // Both values are 14 characters, so any all-digit string fits in a long; a string
            // containing non-digits throws and is reported below.
            start = Long.parseLong(model.orderStartTime);
            end = Long.parseLong(model.orderEndTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            PayDialogs.showError(activity, callback, "订单开始时间或结束时间格式错误", "1");
            return true;
        }
        // Fourteen-digit values compare as numbers in field order, so equal start and end pass and
        // only a start later than the end fails.
        if (start > end) {
            PayDialogs.showError(activity, callback, "开始时间要小于结束时间", "1");
            return true;
        }
        if (TextUtils.isEmpty(model.ver)) {
            PayDialogs.showError(activity, callback, "ver不能为空", "1");
            return true;
        }
        // Uses the payType field rather than a parameter, so callers must assign it before
        // validating; startPay sets UNPAY and therefore skips both checks.
        if (payType == FUPayType.WX_MINI_PROGRAM) {
            if (TextUtils.isEmpty(wxAppId)) {
                PayDialogs.showError(activity, callback, "wxAppId不能为空", "1");
                return true;
            }
        } else if (payType == FUPayType.CMB) {
            if (TextUtils.isEmpty(model.appScheme)) {
                PayDialogs.showError(activity, callback, "appScheme不能为空", "1");
                return true;
            }
        }

        return false;
    }

    public boolean isProEnv() {
        EnvType type = getEnvType();
        return type == EnvType.PRO;
    }

    public boolean isProOrUatEnv() {
        EnvType type = getEnvType();
        return type == EnvType.PRO || type == EnvType.UAT;
    }

    public boolean isLoadingEnabled() {
        // getInstance() is always this object, because the private constructor allows no other
        // instance.
        return getInstance().loadingEnabled;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public EnvType getEnvType() {
        return envType;
    }

    public void setEnvType(EnvType envType) {
        // Writes through the singleton, so the value set here is the one isProEnv later reads.
        getInstance().envType = envType;
    }

    public void setWxAppId(String wxAppId) {
        getInstance().wxAppId = wxAppId;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public FUPayParamModel getParamModel() {
        return paramModel;
    }

    public void setParamModel(FUPayParamModel paramModel) {
        this.paramModel = paramModel;
    }

    public FUPayType getPayType() {
        return payType;
    }

    public void setPayType(FUPayType payType) {
        this.payType = payType;
    }

    /**
     * Exposes the flag set in payWithType and cleared only by startPay.
     */
    public boolean isPaying() {
        return paying;
    }

    public String getWxAppId() {
        return wxAppId;
    }
}
