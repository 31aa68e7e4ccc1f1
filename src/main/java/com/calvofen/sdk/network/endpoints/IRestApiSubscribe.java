/*
 * Declares the Retrofit calls that subscribe and unsubscribe to notifications, each posting a
 * Subscriptions body as JSON. The body carries only the subscriptions that the server must be told
 * of.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.push.center.subscription.register.BaseSubscription;
import com.calvofen.sdk.utils.Map;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Tells the server which conference notifications the user wants on the websocket.
 */
public interface IRestApiSubscribe {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/notifications/subscribe")
    Call<ResponseBody> subscribe(@Body Subscriptions subscriptions);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/notifications/unsubscribe")
    Call<ResponseBody> unsubscribe(@Body Subscriptions subscriptions);

    /**
     * Only the subscriptions the server has to know of are sent.
     */
    class Subscriptions {
        public final List<BaseSubscription> subscriptions;

        public Subscriptions(List<BaseSubscription> subscriptions) {
            // Null entries and those whose isNetworkCall is false are dropped; for example, a list
            // holding only a SubscribeInvitation becomes an empty list.
            this.subscriptions = Map.filter(subscriptions, subscription -> null != subscription && subscription.isNetworkCall());
        }
    }
}
