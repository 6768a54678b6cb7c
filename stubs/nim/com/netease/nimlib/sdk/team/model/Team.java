// Stand-in for the NetEase IM SDK's Team: a team's name and server extension.
package com.netease.nimlib.sdk.team.model;

public class Team {
    private final String name;
    private final String extServer;

    public Team(String name, String extServer) {
        this.name = name;
        this.extServer = extServer;
    }

    public String getName() {
        return name;
    }

    public String getExtServer() {
        return extServer;
    }
}
