package server;

import com.google.gson.JsonObject;

/** For the tests only: more companies at the stand-in than its seed holds, copies of the first seeded one. */
public final class MoreCompanies {

    private MoreCompanies() {
    }

    /** Adds count companies named 新企业1, 新企业2...; how many the stand-in holds then. */
    public static int add(StandInServer server, int count) {
        synchronized (server) {
            JsonObject first = server.catalog.companies.values().iterator().next();
            for (int i = 1; i <= count; i++) {
                JsonObject company = first.deepCopy();
                company.addProperty("company_id", "9" + i);
                company.addProperty("companyname", "新企业" + i + "有限公司");
                company.addProperty("brief_name", "新企业" + i);
                server.catalog.companies.put("9" + i, company);
            }
            return server.catalog.companies.size();
        }
    }
}
