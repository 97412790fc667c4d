package mot.client.swing.window.etc;

import javax.swing.JPanel;

import mot.client.swing.panels.BackgroundImagePanel;

// Used by the startup window to place its content over the game background image
class ScaledContentPanel extends BackgroundImagePanel {
    private JPanel content;
    private int verticalOffset;

    public ScaledContentPanel(JPanel content, int verticalOffset) {
        this.content = content;
        this.verticalOffset = verticalOffset;
        // A null layout leaves positioning to layoutComponents.
        setLayout(null);
        add(content);
    }

    @Override
    protected void layoutComponents() {
        // The content is centred at a 0.7 scale, moved down by the given offset, over the game
        // background image.
        placeCentered(content, 0.7d, verticalOffset, 200, false);
    }

    @Override
    protected String getImageName() {
        return StartupWindow.GAME_BACKGROUND_IMAGE;
    }
}
