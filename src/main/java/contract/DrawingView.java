package contract;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroren.tattoo.ui.view.CheckedView;

import java.util.Map;

import magic.paper.PaperView;

/**
 * The drawing board's views, as its processor reaches them. Tool buttons are keyed by tool name
 * (bucket, eraser, text, pen_1 .. pen_5).
 */
public interface DrawingView {
    View getGoBackButton();

    ViewGroup getEraseButtonsContainer();

    View getCommitButton();

    CheckedView getRedoButton();

    CheckedView getUndoButton();

    SeekBar getAlphaSeekBar();

    RecyclerView getColorRecycler();

    RecyclerView getFontsRecycler();

    Map<String, CheckedView> getToolButtons();

    ViewGroup getSizeDeepTool();

    SeekBar getSizeSeekBar();

    @Nullable
    String getPath();

    void setPath(@Nullable String path);

    PaperView getPaperView();
}
