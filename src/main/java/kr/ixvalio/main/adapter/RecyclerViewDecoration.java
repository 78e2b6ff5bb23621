/*
 * Adds a fixed gap of divHeight pixels above every RecyclerView item by setting the top offset
 * after the default offsets are applied.
 */
package kr.ixvalio.main.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    // 여백의 크기
    private final  int divHeight;
    // 생성자를 통해 여백의 크기를 입력 받는다.
    public RecyclerViewDecoration(int divHeight){
        this.divHeight = divHeight;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = divHeight;
    }
}
