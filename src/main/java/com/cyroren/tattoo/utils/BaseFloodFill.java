/*
 * Flood-fills the 4-connected region around a seed cell on a height by width grid. The subclass's
 * isCorrectPoint decides whether a neighbour joins the region, and fillData is called for each
 * accepted cell. The shared visited grid, indexed [row][column], keeps any cell from being filled
 * twice. For that reason setSrc must run before any fill, and again (or resetVisited) before a new
 * region is filled on the same grid. The seed itself is marked and filled without an
 * isCorrectPoint check. Three traversals walk the region: a breadth-first queue, plain recursion
 * and an explicit stack.
 */
package com.cyroren.tattoo.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

import me.solvino.common.function.algorithm.util.LinkedStack;

public abstract class BaseFloodFill {
    protected int width;
    protected int height;
    /**
     * Set as soon as a cell is accepted and cleared only by setSrc or resetVisited.
     */
    protected boolean[][] visited;// 标志像素是否已经处理

    /**
     * Cells are marked visited when they are queued rather than when they are polled, so each cell
     * enters the queue at most once; neighbours are tried down, up, right, left.
     */
    public final void floodFillBFS(int row, int column) {
        final ConcurrentLinkedQueue<GridPoint> queue = new ConcurrentLinkedQueue<>();
        queue.offer(new GridPoint((short) row, (short) column));
        // 标记已经访问过了
        visited[row][column] = true;
        while (!queue.isEmpty()) {
            final GridPoint point = queue.poll();
            final short row2 = point.row;
            final int column2 = point.column;
            // 做填充
            fillData(row2, column2);

            /*
             * 往下找
             */
            int row3 = row2 + 1;
            // 判断是否已经访问过了
            if (row3 < height && !visited[row3][column2] && isCorrectPoint(row3, column2)) {
                visited[row3][column2] = true;
                queue.offer(new GridPoint((short) row3, (short) column2));
            }

            /*
             * 往上找
             */
            row3 = row2 - 1;
            // 判断是否已经访问过了
            if (row3 >= 0 && !visited[row3][column2] && isCorrectPoint(row3, column2)) {
                visited[row3][column2] = true;
                queue.offer(new GridPoint((short) row3, (short) column2));
            }

            /*
             * 往右找
             */
            row3 = row2;
            int column3 = column2 + 1;
            // 判断是否已经访问过了
            if (column3 < width && !visited[row3][column3] && isCorrectPoint(row3, column3)) {
                visited[row3][column3] = true;
                queue.offer(new GridPoint((short) row3, (short) column3));
            }

            /*
             * 往左找
             */
            column3 = column2 - 1;
            // 判断是否已经访问过了
            if (column3 >= 0 && !visited[row3][column3] && isCorrectPoint(row3, column3)) {
                visited[row3][column3] = true;
                queue.offer(new GridPoint((short) row3, (short) column3));
            }
        }
    }

    /**
     * Marks and fills the current cell first, then recurses into each in-bounds, unvisited,
     * accepted neighbour in the order right, down, left, up; the visited test is made just before
     * each call, so a cell already filled deeper in an earlier branch is skipped by the later
     * ones.
     */
    @Deprecated
    /**
     * 递归实现， 容易导致栈溢出
     */
    public final void floodFillDFS(int row, int column) {
        // 标记已经访问过了
        visited[row][column] = true;
        // 做填充
        fillData(row, column);

        /*
         * 往右找
         */
        int row2 = row;
        int column2 = column + 1;
        if (column2 < width && !visited[row2][column2] && isCorrectPoint(row2, column2)) {
            floodFillDFS(row2, column2);
        }

        /*
         * 往下找
         */
        row2 = row + 1;
        column2 = column;
        if (row2 < height && !visited[row2][column2] && isCorrectPoint(row2, column2)) {
            floodFillDFS(row2, column2);
        }

        /*
         * 往左找
         */
        row2 = row;
        column2 = column - 1;
        if (column2 >= 0 && !visited[row2][column2] && isCorrectPoint(row2, column2)) {
            floodFillDFS(row2, column2);
        }

        /*
         * 往上找
         */
        row2 = row - 1;
        column2 = column;
        if (row2 >= 0 && !visited[row2][column2] && isCorrectPoint(row2, column2)) {
            floodFillDFS(row2, column2);
        }
    }

    /**
     * Depth-first, using a stack in place of recursion: the top point is read with last() and
     * removed by pop() only when none of its four neighbours, tried right, left, down, up, can be
     * pushed. Each pass pushes at most one neighbour and continues, so a point comes back to the
     * top once its child is popped, and the visited check then skips filling it again. A pushed
     * point is on top at the very next pass and is marked there, so no point is pushed twice.
     */
    public final void floodFillDFS_CPS(int row, int column) {
        final LinkedStack<GridPoint> stack = new LinkedStack<>();
        stack.push(new GridPoint((short) row, (short) column));

        while (!stack.isEmpty()) {
            // 获取
            final GridPoint point = stack.last();
            row = point.row;
            column = point.column;

            // 检查是否填充
            if (!visited[row][column]) {
                visited[row][column] = true;
                fillData(row, column);
            }

            // 往右找
            int column2 = column + 1;
            // 判断是否已经访问过了
            if (column2 < width && !visited[row][column2] && isCorrectPoint(row, column2)) {
                stack.push(new GridPoint((short) row, (short) column2));
                continue;
            }

            // 往左找
            column2 = column - 1;
            // 判断是否已经访问过了
            if (column2 >= 0 && !visited[row][column2] && isCorrectPoint(row, column2)) {
                stack.push(new GridPoint((short) row, (short) column2));
                continue;
            }

            // 往下找
            column2 = column;
            int row2 = row + 1;
            if (row2 < height && !visited[row2][column2] && isCorrectPoint(row2, column2)) {
                stack.push(new GridPoint((short) row2, (short) column2));
                continue;
            }

            // 往上找
            row2 = row - 1;
            if (row2 >= 0 && !visited[row2][column2] && isCorrectPoint(row2, column2)) {
                stack.push(new GridPoint((short) row2, (short) column2));
                continue;
            }

            stack.pop();
        }
    }

    /**
     * 是否是成功的填充点
     */
    protected abstract boolean isCorrectPoint(int row, int column);

    /**
     * 对 src 执行填充
     */
    protected abstract void fillData(int row, int column);

    public void resetVisited() {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                visited[row][col] = false;
            }
        }
    }

    /**
     * Reuses the array when its size already matches and only clears it; otherwise it allocates a
     * new one, e.g. setSrc(480, 640) called twice allocates once and clears on the second call.
     * Every bounds check in the fills reads the width and height set here.
     */
    public void setSrc(int height, int width) {
        this.height = height;
        this.width = width;
        if (visited == null || visited.length != height || visited[0].length != width) {
            visited = new boolean[height][width];
        } else {
            resetVisited();
        }
    }

    /**
     * Queue and stack entry that holds a cell's coordinates as short values, narrowed from int by
     * the callers' casts.
     */
    private final class GridPoint {
        short row;
        short column;

        GridPoint(short row, short column) {
            this.row = row;
            this.column = column;
        }
    }

}
