package com.lorsadex.game.sdk.connect;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroPay;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.model.AggregationOrderBean;
import com.lorsadex.mobile.service.PayResultWebSocketService;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ToastUtils2;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

class VeltarexConnectSDKClosure8x1 implements IHttpCallBack {
   final VeltarexConnectSDK$8 this$1;

   VeltarexConnectSDKClosure8x1(VeltarexConnectSDK$8 this$1) {
      this.this$1 = this$1;
   }

   public <T> void onSuccess(String code, T data) {
      VeltarexPlatform.GETORDER_STATU = 4;
      AggregationOrderBean entity = GsonUtil.getInstance().toModel((String)data, AggregationOrderBean.class);
      if (entity != null) {
         if (entity.getStatus() != 0 && entity.getStatus() != -99) {
            if (!TextUtils.isEmpty(entity.getMsg())) {
               ToastUtils2.showToast(VeltarexConnectSDK.access$100(this.this$1.this$0), entity.getMsg());
            }
         } else {
            this.this$1.val$params.setOrderID(entity.getOrder_id());
            this.this$1.val$params.setPayNotifyUrl(entity.getCallback());
            this.this$1.val$params.setChannel_ext(entity.getExt());
            this.this$1.val$params.setRatio(Integer.parseInt(entity.getRatio()));
            VeltarexSDK.getInstance().onGetOrderResult((String)data);
            LogUtil.i("保存支付id 2");
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("order_id", entity.getOrder_id().trim());
            PayResultWebSocketService.start(VeltarexSDK.getInstance().getContext());
            ThreeFiveZeroPay.getInstance().pay(this.this$1.val$params);
         }
      }

   }

   public <T> void onFailed(String code, T data) {
      VeltarexPlatform.GETORDER_STATU = 4;
      String msg = (String)data;
      if (!TextUtils.isEmpty(msg)) {
         ToastUtils2.showToast(VeltarexConnectSDK.access$100(this.this$1.this$0), msg);
      }

   }
}
