/*
 * Player event named "menu_did_show"; the constructor's content argument is stored as the payload
 * that getValue returns.
 */
package player.events;

public final class MenuDidShowEvent extends PlayerEvent {

    public final String payload;

    public MenuDidShowEvent(String content) {
        super("menu_did_show", content);
        this.payload = content;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
