/*
 * Stand-in for the app's real backend, which can't be had: the job fair detail (fair/index). A fair
 * of the seed (fairs) names its companies with their seats; their names, licence state, mode,
 * benefits and open jobs, and the counts, come from the catalog at answer time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StandInServer.FOREGROUND;

final class FairEndpoints {

    private final StandInServer server;

    FairEndpoints(StandInServer server) {
        this.server = server;
        server.route(FOREGROUND + "fair/index", this::fair);
    }

    /** GET fid: the fair with its companies, each with its open job titles; 10404 for an unknown fid. */
    private Object fair(StandInServer.Call call) {
        for (JsonElement element : server.seed.getAsJsonArray("fairs")) {
            JsonObject fair = element.getAsJsonObject();
            if (!fair.get("fid").getAsString().equals(call.param("fid"))) {
                continue;
            }
            JsonObject data = fair.deepCopy();
            JsonArray companies = new JsonArray();
            int jobs = 0;
            for (JsonElement seat : fair.getAsJsonArray("companys")) {
                JsonObject company = server.catalog.companies.get(seat.getAsJsonObject().get("company_id").getAsString());
                JsonObject row = new JsonObject();
                for (String key : new String[]{"company_id", "companyname", "brief_name", "license_state", "mode", "companybenefit"}) {
                    row.add(key, company.get(key));
                }
                row.add("seat", seat.getAsJsonObject().get("seat"));
                JsonArray titles = new JsonArray();
                for (JsonObject job : server.catalog.openJobsOf(company.get("company_id").getAsString())) {
                    titles.add(job.get("appointment"));
                }
                row.add("jobs", titles);
                jobs += titles.size();
                companies.add(row);
            }
            data.add("companys", companies);
            data.addProperty("companys_count", String.valueOf(companies.size()));
            data.addProperty("jobs_count", String.valueOf(jobs));
            return data;
        }
        throw new StandInServer.Fail(ShopEndpoints.NOT_FOUND);
    }
}
