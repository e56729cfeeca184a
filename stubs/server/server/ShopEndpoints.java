/*
 * Stand-in for the app's real backend, which can't be had: the resume shop (api.md §5.10). The
 * packages on sale come from the seed (shop.packages: package_type 1 resume optimisation, 2 the PDF
 * download package; billing_method 1 = a period of "days", 2 = once). A pay request makes an order
 * on the account's list "orders" and answers the pay parameters of WeChat (app_pay, MD5-signed with
 * the merchant key) or Alipay (app_alipay, an order string signed SHA256withRSA); the order stays
 * unpaid, status "0": the payment services can't be had, and nothing here marks an order paid.
 * A paid order (status "1") is listed in the order history; a paid download package whose
 * order_end_time is not past lets the account download its resume as a PDF in one of the
 * templates (shop.templates), drawn here: a PNG sketch of each template and the PDF itself.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.JOB_SEEKER;

final class ShopEndpoints {

    static final String NO_DOWNLOAD_PACKAGE = "30101";
    static final String NOT_FOUND = "10404";

    private final StandInServer server;
    private final JsonObject shop;
    /** The merchant's key the Alipay order strings are signed with, made once. */
    private static KeyPair alipayKey;
    private int nextOrderId = 9001;

    ShopEndpoints(StandInServer server) {
        this.server = server;
        shop = server.seed.getAsJsonObject("shop");
        for (Accounts.Account account : server.accounts.all()) {
            for (JsonObject order : account.records("orders")) {
                nextOrderId = Math.max(nextOrderId, order.get("id").getAsInt() + 1);
            }
        }
        String packages = JOB_SEEKER + "package/";
        server.route(packages + "sale_packages_list", this::packages);
        server.route(packages + "sale_packages_detail", call -> saleable(call.param("package_id")));
        server.route(packages + "user_order_list", this::orders);
        server.route(packages + "user_order_detail", this::order);
        server.route(JOB_SEEKER + "payapi/app_pay", this::weChatPay);
        server.route(JOB_SEEKER + "payapi/app_alipay", this::aliPay);
        server.route(JOB_SEEKER + "resume/resume_preview_list", this::templates);
        server.route(JOB_SEEKER + "resume/resume_preview", this::preview);
        server.route(JOB_SEEKER + "resume/get_resume_download_url", this::downloadUrl);
        server.route("/resume_template", this::templateImage);
        server.route("/resume_pdf", this::pdf);
    }

    /** The paid download package of the account whose period has not ended, null when none. */
    static JsonObject downloadPackage(Accounts.Account account) {
        String today = LocalDate.now().toString();
        for (JsonObject order : account.records("orders")) {
            if ("1".equals(order.get("status").getAsString()) && order.get("package_type").getAsInt() == 2
                    && order.get("order_end_time").getAsString().compareTo(today) >= 0) {
                return order;
            }
        }
        return null;
    }

    /** GET package_type: {list: [ResumeShop]} of that type. */
    private Object packages(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("packages")) {
            if (element.getAsJsonObject().get("package_type").getAsString().equals(call.param("package_type"))) {
                list.add(element);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The package on sale of this id, 10404 when none. */
    private JsonObject saleable(String id) {
        for (JsonElement element : shop.getAsJsonArray("packages")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new StandInServer.Fail(NOT_FOUND);
    }

    /** A new unpaid order of the account for package_id, with the package as it is sold now; payWay "1" WeChat, "2" Alipay. */
    private JsonObject newOrder(StandInServer.Call call, String payWay, String tradeNo) {
        Accounts.Account account = call.account();
        JsonObject sold = saleable(call.param("package_id"));
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(nextOrderId++));
        order.add("package_id", sold.get("id"));
        for (String key : new String[]{"package_type", "package_name", "img", "price", "original_price", "billing_method", "days"}) {
            order.add(key, sold.get(key));
        }
        order.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.addProperty("order_start_time", "");
        order.addProperty("order_end_time", "");
        order.addProperty("status", "0");
        order.addProperty("pay_way", payWay);
        order.addProperty("trade_no", tradeNo + order.get("id").getAsString());
        account.records("orders").add(0, order);
        return order;
    }

    /** GET package_id: the parameters of a WeChat PayReq for a new order (prepayid = its trade_no), signed with the merchant key. */
    private Object weChatPay(StandInServer.Call call) {
        JsonObject order = newOrder(call, "1", "wx" + StandInServer.randomHex(8));
        JsonObject weChat = shop.getAsJsonObject("wechat");
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", weChat.get("appid").getAsString());
        pay.put("partnerid", weChat.get("partnerid").getAsString());
        pay.put("prepayid", order.get("trade_no").getAsString());
        pay.put("noncestr", StandInServer.randomHex(16));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        pay.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        text.append("key=").append(weChat.get("key").getAsString());
        JsonObject data = new JsonObject();
        pay.forEach(data::addProperty);
        data.addProperty("packageValue", pay.get("package"));
        data.addProperty("sign", hex(digest("MD5", text.toString().getBytes(UTF_8))).toUpperCase());
        data.add("pay_success_text", saleable(order.get("package_id").getAsString()).get("pay_success_text"));
        return data;
    }

    /** GET package_id: {data: the Alipay order string of a new order, signed SHA256withRSA}. */
    private Object aliPay(StandInServer.Call call) {
        String tradeNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        JsonObject order = newOrder(call, "2", tradeNo);
        JsonObject biz = new JsonObject();
        biz.add("out_trade_no", order.get("trade_no"));
        biz.addProperty("total_amount", order.get("price").getAsString());
        biz.add("subject", order.get("package_name"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> pay = new TreeMap<>();
        pay.put("app_id", shop.getAsJsonObject("alipay").get("app_id").getAsString());
        pay.put("biz_content", biz.toString());
        pay.put("charset", "utf-8");
        pay.put("method", "alipay.trade.app.pay");
        pay.put("sign_type", "RSA2");
        pay.put("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        pay.put("version", "1.0");
        StringBuilder signed = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        pay.forEach((key, value) -> {
            signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(value);
            encoded.append(key).append('=').append(URLEncoder.encode(value, UTF_8)).append('&');
        });
        try {
            if (alipayKey == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                alipayKey = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(alipayKey.getPrivate());
            signature.update(signed.toString().getBytes(UTF_8));
            encoded.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(signature.sign()), UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        JsonObject data = new JsonObject();
        data.addProperty("data", encoded.toString());
        return data;
    }

    /** GET page, pageSize: {list: [ShopRecord], count} of the account's paid orders, newest first. */
    private Object orders(StandInServer.Call call) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject order : call.account().records("orders")) {
            if ("1".equals(order.get("status").getAsString())) {
                paid.add(order);
            }
        }
        int page = Integer.parseInt(call.param("page"));
        int size = Integer.parseInt(call.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(paid.size(), page * size); i++) {
            list.add(record(paid.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", paid.size());
        return data;
    }

    /** GET order_id: the ShopRecord of one paid order of the account, 10404 for any other. */
    private Object order(StandInServer.Call call) {
        for (JsonObject order : call.account().records("orders")) {
            if (order.get("id").getAsString().equals(call.param("order_id")) && "1".equals(order.get("status").getAsString())) {
                return record(order);
            }
        }
        throw new StandInServer.Fail(NOT_FOUND);
    }

    private static JsonObject record(JsonObject order) {
        JsonObject record = new JsonObject();
        for (String key : new String[]{"id", "package_name", "img", "original_price", "create_time", "billing_method", "order_start_time",
                "order_end_time"}) {
            record.add(key, order.get(key));
        }
        return record;
    }

    /** {list: [{id, url (a thumbnail)}], last_download_package: the end date of the download package in force, "" when none}. */
    private Object templates(StandInServer.Call call) {
        JsonObject order = downloadPackage(call.account());
        JsonArray list = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("templates")) {
            JsonObject item = new JsonObject();
            item.add("id", element.getAsJsonObject().get("id"));
            item.addProperty("url", templateUrl(element.getAsJsonObject(), 200, 280));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("last_download_package", order == null ? "" : order.get("order_end_time").getAsString());
        return data;
    }

    /** GET temp_id: {preview_url} of that template, 10404 when there is none. */
    private Object preview(StandInServer.Call call) {
        call.account();
        JsonObject data = new JsonObject();
        data.addProperty("preview_url", templateUrl(template(call.param("temp_id")), 600, 840));
        return data;
    }

    private String templateUrl(JsonObject template, int width, int height) {
        return server.url() + "/resume_template?id=" + template.get("id").getAsString() + "&w=" + width + "&h=" + height;
    }

    private JsonObject template(String id) {
        for (JsonElement element : shop.getAsJsonArray("templates")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new StandInServer.Fail(NOT_FOUND);
    }

    /** GET temp_id, file_type=pdf: {download_url} of the resume in that template; 30101 without a download package in force. */
    private Object downloadUrl(StandInServer.Call call) {
        entitled(call);
        JsonObject data = new JsonObject();
        data.addProperty("download_url", server.url() + "/resume_pdf?temp_id=" + template(call.param("temp_id")).get("id").getAsString());
        return data;
    }

    /** The account of the call with its resume, when it holds a download package in force. */
    private Accounts.Account entitled(StandInServer.Call call) {
        Accounts.Account account = call.account();
        if (account.resume == null) {
            throw new StandInServer.Fail(ResumeEndpoints.NO_RESUME);
        }
        if (downloadPackage(account) == null) {
            throw new StandInServer.Fail(NO_DOWNLOAD_PACKAGE);
        }
        return account;
    }

    /** GET id, w, h: a PNG sketch of the template: its coloured head with the photo, then rows of text lines. */
    private Object templateImage(StandInServer.Call call) {
        JsonObject template = template(call.param("id"));
        int width = Integer.parseInt(call.param("w"));
        int height = Integer.parseInt(call.param("h"));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(Integer.parseInt(template.get("color").getAsString(), 16)));
        g.fillRect(0, 0, width, height / 6);
        g.setColor(Color.WHITE);
        g.fillOval(width / 20, height / 48, height / 8, height / 8);
        for (int y = height / 4, row = 0; y < height - height / 20; y += height / 16, row++) {
            g.setColor(row % 4 == 0 ? new Color(Integer.parseInt(template.get("color").getAsString(), 16)) : new Color(0xBBBBBB));
            g.fillRect(width / 20, y, row % 4 == 0 ? width / 3 : width * 9 / 10 - (row % 3) * width / 8, Math.max(2, height / 80));
        }
        g.dispose();
        return StandInServer.png(image);
    }

    /** GET temp_id (with my-u-token): the account's resume as a one-page PDF in the template's colour; 30101 without a package. */
    private Object pdf(StandInServer.Call call) {
        Accounts.Account account = entitled(call);
        JsonObject template = template(call.param("temp_id"));
        JsonObject resume = account.resume;
        JsonObject base = resume.getAsJsonObject("baseinfo");
        List<String> lines = new ArrayList<>();
        lines.add(string(base, "name") + "的简历");
        lines.add("手机：" + account.phone + "  邮箱：" + string(base, "email"));
        lines.add("求职意向：" + string(resume.getAsJsonObject("expectinfo"), "expect_position_new"));
        for (JsonElement work : resume.getAsJsonArray("workinfo")) {
            lines.add("工作经历：" + string(work.getAsJsonObject(), "company") + " " + string(work.getAsJsonObject(), "position"));
        }
        for (JsonElement edu : resume.getAsJsonArray("eduinfo")) {
            lines.add("教育经历：" + string(edu.getAsJsonObject(), "school") + " " + string(edu.getAsJsonObject(), "major"));
        }
        if (!string(resume, "advantage").isEmpty()) {
            lines.add("自我描述：" + string(resume, "advantage"));
        }
        call.type = "application/pdf";
        return pdf(lines, Integer.parseInt(template.get("color").getAsString(), 16));
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * A one-page A4 PDF: a band in color at the top, then the lines in the Adobe-GB1 font STSong-Light
     * (one of the CJK fonts a PDF reader brings, so none is embedded), each as UCS-2 hex.
     */
    static byte[] pdf(List<String> lines, int color) {
        StringBuilder content = new StringBuilder();
        content.append(String.format("%.3f %.3f %.3f rg 0 752 595 90 re f%n", (color >> 16 & 255) / 255.0, (color >> 8 & 255) / 255.0,
                (color & 255) / 255.0));
        for (int i = 0; i < lines.size(); i++) {
            StringBuilder hex = new StringBuilder();
            for (char c : lines.get(i).toCharArray()) {
                hex.append(String.format("%04X", (int) c));
            }
            content.append(i == 0 ? "1 1 1 rg" : "0.2 0.2 0.2 rg").append(" BT /F1 ").append(i == 0 ? 24 : 12).append(" Tf 48 ")
                    .append(i == 0 ? 785 : 710 - i * 24).append(" Td <").append(hex).append("> Tj ET\n");
        }
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 6 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [5 0 R] >>",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                        + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0"
                        + " /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
