/*
 * Game entry activity: it loads the native cocos2dcpp library when the class loads, then after
 * base setup passes its icon and leaderboard id.
 */
package evriren.game.skullgear;

import android.os.Bundle;

import com.lansaria.utilities.TaleActivity;

public class SkullGear extends TaleActivity {
    static {
        System.loadLibrary("cocos2dcpp");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGameIconID(R.drawable.icon);
        
        setLeaderboardId(getString(R.string.leaderboard_id));
    }
    
}
