// Stand-in for the NetEase IM UIKit's TeamProvider: teams from GET /im/team, kept in a cache; the first
// query of a team waits for the fetch on a worker thread. Null when the server knows no such team.
package com.netease.nim.uikit.api.model.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

public class TeamProvider {
    private final Map<String, Team> cache = new HashMap<>();

    public Team getTeamById(String teamId) {
        Team team = cache.get(teamId);
        if (team == null) {
            team = NimServer.await(() -> {
                JSONObject data = (JSONObject) NimServer.call("/im/team?tid=" + NimServer.q(teamId), null);
                return new Team(data.getString("name"), data.getString("extServer"));
            });
            if (team != null) {
                cache.put(teamId, team);
            }
        }
        return team;
    }
}
