/*
 * Stand-in for the app's real backend, which can't be had: feedback and job reports. The types,
 * hint and rules link of each form come from seed.json (feedback); a report is taken after its
 * image captcha and kept in the sender's list "feedbacks" (a visitor's in the server's own list).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StandInServer.COMMON;
import static server.StandInServer.JOB_SEEKER;

final class FeedbackEndpoints {

    private final StandInServer server;
    private final List<JsonObject> visitorFeedbacks = new ArrayList<>();

    FeedbackEndpoints(StandInServer server) {
        this.server = server;
        server.route(COMMON + "param/get_feedback_params", this::params);
        server.route(JOB_SEEKER + "feedback/feedback_add", this::add);
    }

    /** {feed_back: {jobs: form, personal: form}}. */
    private Object params(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("feed_back", server.seed.get("feedback"));
        return data;
    }

    /** POST content, user_name, phone_number, img_url[]..., feedback_type, job_id, mode, dt, pic_captcha. */
    private Object add(StandInServer.Call call) {
        server.accounts.checkCaptcha(call);
        JsonObject feedback = new JsonObject();
        for (String key : new String[]{"content", "user_name", "phone_number", "feedback_type", "job_id", "mode", "platform"}) {
            feedback.addProperty(key, call.param(key));
        }
        JsonArray images = new JsonArray();
        for (String image : call.params("img_url[]")) {
            images.add(image);
        }
        feedback.add("img_url", images);
        Accounts.Account account = call.visitor();
        List<JsonObject> feedbacks = account == null ? visitorFeedbacks : account.records("feedbacks");
        feedback.addProperty("id", String.valueOf(feedbacks.size() + 1));
        feedbacks.add(feedback);
        return "";
    }
}
