/*
 * Plain holder for a leaderboard's name, id and title, as public fields.
 */
package in.co.cc.nsdk.leaderboard;

public class LeaderboardType {
    public String name, id, title;
}
