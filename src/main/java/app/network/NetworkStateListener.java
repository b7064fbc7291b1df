/*
 * onStatesChanged receives a raw ArrayList, and onStatesRefreshed receives a List of g6.s_2.
 */
package app.network;

import g6.s_2;

import java.util.ArrayList;
import java.util.List;

public interface NetworkStateListener {

    void onStatesChanged(ArrayList list);

    void onStatesRefreshed(List<s_2> list);
}
