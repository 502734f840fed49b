/*
 * Point quadtree that keeps IndexItem entries in its leaves and answers rectangle queries. insert
 * routes a point to a leaf by comparing it with each node's midpoints. A leaf that grows past 50
 * items splits into four children and reinserts its items by their own points. query skips nodes
 * that do not overlap the search box, copies whole leaves that lie inside it and tests single
 * points only where a leaf straddles its edge.
 */
package app.geo.index;

import app.geo.bounds.QuadBounds;
import app.geo.items.IndexItem;
import app.geo.points.Point;

import java.util.ArrayList;
import java.util.Iterator;

public final class QuadTreeNode {
    /**
     * Leaf contents; null until the first insert, and set back to null once the node splits.
     */
    public ArrayList items;
    public final QuadBounds bounds;
    public final int depth;
    /**
     * Null for a leaf. After a split it holds four children in the order low-x/low-y,
     * high-x/low-y, low-x/high-y, high-x/high-y, which insert's index choice relies on.
     */
    public ArrayList children = null;

    public QuadTreeNode(QuadBounds quadBounds, int i) {
        this.bounds = quadBounds;
        this.depth = i;
    }

    /**
     * The arguments are minX, maxX, minY, maxY, in the order the split below passes them.
     */
    public QuadTreeNode(double d, double d2, double d3, double d4, int i) {
        this(new QuadBounds(d, d2, d3, d4), i);
    }

    public final void insert(double d, double d2, IndexItem indexItem) {
        ArrayList arrayList = this.children;
        QuadBounds obj = this.bounds;
        if (arrayList != null) {
            double d3 = obj.midY;
            double d4 = obj.midX;
            // Coordinates equal to a midpoint go to the high side; with bounds 0 to 100, the point
            // (50, 10) lands in child 1. No bounds check is made, so an out-of-range point still
            // reaches some leaf.
            if (d2 < d3) {
                if (d < d4) {
                    ((QuadTreeNode) arrayList.get(0)).insert(d, d2, indexItem);
                    return;
                } else {
                    ((QuadTreeNode) arrayList.get(1)).insert(d, d2, indexItem);
                    return;
                }
            }
            if (d < d4) {
                ((QuadTreeNode) arrayList.get(2)).insert(d, d2, indexItem);
                return;
            } else {
                ((QuadTreeNode) arrayList.get(3)).insert(d, d2, indexItem);
                return;
            }
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(indexItem);
        // Split into four quadrants once a leaf holds more than 50 items, down to depth 40
        if (this.items.size() <= 50 || this.depth >= 40) {
            return;
        }
        double d5 = obj.minX;
        double d6 = obj.minY;
        double d7 = obj.midX;
        double d8 = obj.midY;
        double d9 = obj.maxX;
        double d10 = obj.maxY;
        int i = this.depth + 1;
        ArrayList arrayList2 = new ArrayList(4);
        this.children = arrayList2;
        arrayList2.add(new QuadTreeNode(d5, d7, d6, d8, i));
        this.children.add(new QuadTreeNode(d7, d9, d6, d8, i));
        this.children.add(new QuadTreeNode(d5, d7, d8, d10, i));
        this.children.add(new QuadTreeNode(d7, d9, d8, d10, i));
        ArrayList arrayList3 = this.items;
        // items is cleared before reinsertion so that insert, now seeing children, routes each
        // item to a child; if all items fall in one quadrant, that child may split in turn.
        this.items = null;
        Iterator it = arrayList3.iterator();
        while (it.hasNext()) {
            IndexItem indexItem2 = (IndexItem) it.next();
            Point point = indexItem2.point;
            insert(point.x, point.y, indexItem2);
        }
    }

    public final void query(QuadBounds quadBounds, ArrayList arrayList) {
        QuadBounds quadBounds2 = this.bounds;
        quadBounds2.getClass();
        double d = quadBounds.minX;
        double d2 = quadBounds2.maxX;
        double d3 = quadBounds2.minX;
        double d4 = quadBounds.maxX;
        double d5 = quadBounds.minY;
        double d6 = quadBounds2.maxY;
        double d7 = quadBounds2.minY;
        double d8 = quadBounds.maxY;
        // The comparisons are strict, so a node that only shares an edge with the query box counts
        // as disjoint and is skipped.
        if (d >= d2 || d3 >= d4 || d5 >= d6 || d7 >= d8) {
            return;
        }
        ArrayList arrayList2 = this.children;
        if (arrayList2 != null) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                ((QuadTreeNode) it.next()).query(quadBounds, arrayList);
            }
            return;
        }
        ArrayList arrayList3 = this.items;
        if (arrayList3 != null) {
            // When the node's bounds lie wholly inside the query box, the leaf is copied in full
            // with no per-point test.
            if (d3 >= d && d2 <= d4 && d7 >= d5 && d6 <= d8) {
                arrayList.addAll(arrayList3);
                return;
            }
            Iterator it2 = arrayList3.iterator();
            while (it2.hasNext()) {
                IndexItem indexItem = (IndexItem) it2.next();
                Point point = indexItem.point;
                if (quadBounds.contains(point.x, point.y)) {
                    arrayList.add(indexItem);
                }
            }
        }
    }
}
