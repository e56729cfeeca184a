package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * For the tests only: plays the payment service telling the backend that an order was paid. The stand-in itself has no
 * way to pay (WeChat pay and Alipay can't be had here), so only a test can make an order paid.
 */
public final class PaidOrders {

    private PaidOrders() {
    }

    /** Marks the newest unpaid order of the account of phone paid; a package billed by period runs from today. Its id. */
    public static String payLatest(StandInServer server, String phone) {
        synchronized (server) {
            for (Accounts.Account account : server.accounts.all()) {
                for (JsonObject order : account.records("orders")) {
                    if (account.phone.equals(phone) && "0".equals(order.get("status").getAsString())) {
                        order.addProperty("status", "1");
                        if (order.get("billing_method").getAsInt() == 1) {
                            order.addProperty("order_start_time", LocalDate.now().toString());
                            order.addProperty("order_end_time", LocalDate.now().plusDays(order.get("days").getAsInt()).toString());
                        }
                        return order.get("id").getAsString();
                    }
                }
            }
        }
        throw new AssertionError("no unpaid order of " + phone);
    }
}
