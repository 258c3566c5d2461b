/*
 * Timer tick for a GameMap: scrolls the map first, then applies hits.
 */
package unnamed;

import java.util.TimerTask;

final class MapTask extends TimerTask {

    private final GameMap map;

    MapTask(GameMap map) {
        this.map = map;
    }

    public void run() {
        map.scrollMap();
        map.applyHits();
    }
}
