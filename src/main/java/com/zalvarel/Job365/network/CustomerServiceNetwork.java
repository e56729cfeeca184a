/*
 * Fetches the customer-service contact page and flattens it into one ordered list of multi-type
 * rows for a single adapter. The success callback checks for code "0" and non-empty data, then
 * parses the data with Gson into a ContactCustomerServiceEntity. It builds the rows in a fixed
 * order before calling onOK. Missing data, a null parse result, another code or a transport error
 * each end in onFail instead.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ContactCustomerServiceEntity;
import com.zalvarel.Job365.entity.ContactServiceMultiItemEntity;
import com.zalvarel.Job365.entity.CustomerServiceFootMultiItemEntity;
import com.zalvarel.Job365.entity.CustomerServiceMultiItemEntity;
import com.zalvarel.Job365.entity.CustomerServicePhonesMultiItemEntity;
import com.zalvarel.Job365.entity.ServiceCenterEntity;
import com.zalvarel.Job365.enums.ContactServiceMultiItemEnum;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CustomerServiceNetwork {
    public void request(Context context) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.CUSTOMER_SERVICE_LIST;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String response, Call call, Response response2) {
                JsonData json = JsonData.create(response);
                String result = json.optString("code");
                // Read before the code check but used only when the code is "0".
                String jsonDta = json.optString("data");
                if ("0".equals(result)) {
                    if (AppUtil.isEmptyNetworkInfo(jsonDta)) {
                        onFail("暂无数据");
                    } else {
                        ContactCustomerServiceEntity contactCustomerServiceEntity = new Gson().fromJson(jsonDta, ContactCustomerServiceEntity.class);
                        // A null parse result reports the no-data message rather than an empty row
                        // list.
                        if (contactCustomerServiceEntity == null) {
                            onFail("暂无数据");
                        } else {
                            // Row order is the head marker, the contact-service entries, the
                            // hot-line marker, one row per phone, then a footer built from the
                            // service centre. With two contacts and three phones, the list holds
                            // 1+2+1+3+1 = 8 rows.
                            List<MultiItemEntity> datas = new ArrayList<>();
                            // The head and hot-line markers are added even when the lists around
                            // them are null, so a successful parse always yields at least these
                            // two rows.
                            ContactServiceMultiItemEntity contactServiceHeadData = new ContactServiceMultiItemEntity(ContactServiceMultiItemEnum.TYPE_HEAD.getItemType());
                            datas.add(contactServiceHeadData);
                            List<CustomerServiceMultiItemEntity> customerServiceData = contactCustomerServiceEntity.getContact_service();
                            if (customerServiceData != null) {
                                datas.addAll(customerServiceData);
                            }
                            ContactServiceMultiItemEntity hotLineData = new ContactServiceMultiItemEntity(ContactServiceMultiItemEnum.TYPE_HOT_LINE.getItemType());
                            datas.add(hotLineData);
                            ServiceCenterEntity serviceCenterEntity = contactCustomerServiceEntity.getService_center();
                            if (serviceCenterEntity != null) {
                                List<String> phones = serviceCenterEntity.getPhones();
                                if (phones != null) {
                                    for (String phone : phones) {
                                        CustomerServicePhonesMultiItemEntity phoneData = new CustomerServicePhonesMultiItemEntity(phone);
                                        datas.add(phoneData);
                                    }
                                }
                                // The footer is added only when service_center is present; a null
                                // phone list still gets a footer.
                                CustomerServiceFootMultiItemEntity customerServiceFootData = new CustomerServiceFootMultiItemEntity(serviceCenterEntity);
                                datas.add(customerServiceFootData);
                            }
                            onOK(datas);
                        }
                    }
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(result));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Base handling runs first; the exception is then logged and a fixed network-error
                // message goes to onFail.
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onFail(String errorMessage);

    public abstract void onOK(List<MultiItemEntity> datas);
}
