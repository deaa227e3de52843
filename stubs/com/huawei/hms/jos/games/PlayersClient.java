// Stand-in for HMS games' players client: the current player, GAMEBEGIN/GAMEEND sessions and play time.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayersClient {
    private static final String TAG = "Stub";
    private static final String PLAYER_ID = UUID.randomUUID().toString();
    /** Open sessions: transaction id to begin time. */
    private static final Map<String, Long> sSessions = new HashMap<>();

    public Task<Player> getCurrentPlayer() {
        Log.i(TAG, "HMS getCurrentPlayer " + PLAYER_ID);
        return Task.forResult(new Player(PLAYER_ID));
    }

    /** GAMEBEGIN opens a session and answers its transactionId; GAMEEND closes the session named by traceId. */
    public Task<String> submitPlayerEvent(String playerId, String traceId, String eventType) {
        Log.i(TAG, "HMS submitPlayerEvent " + eventType + " trace:" + traceId);
        if ("GAMEBEGIN".equals(eventType)) {
            String transactionId = UUID.randomUUID().toString();
            sSessions.put(transactionId, System.currentTimeMillis());
            try {
                return Task.forResult(new JSONObject().put("transactionId", transactionId).toString());
            } catch (JSONException e) {
                return Task.forException(e);
            }
        }
        if ("GAMEEND".equals(eventType) && sSessions.remove(traceId) != null) {
            return Task.forResult(traceId);
        }
        return Task.forException(new ApiException(new Status(-1, "no open session for " + eventType)));
    }

    /** No real-name record here: the player is reported not verified; play time counts from the session's begin. */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        Long begin = sSessions.get(transactionId);
        if (begin == null) {
            return Task.forException(new ApiException(new Status(-1, "unknown session")));
        }
        int minutes = (int) ((System.currentTimeMillis() - begin) / 60000);
        Log.i(TAG, "HMS getPlayerExtraInfo duration:" + minutes + " min");
        return Task.forResult(new PlayerExtraInfo(false, false, PLAYER_ID, minutes));
    }
}
