/*
 * Builds and drives the table-of-contents tree in the sidebar. setBook turns either the book's TOC
 * entries (as TocV2Item nodes) or its sidebar contents (as TocV1Item nodes) into a TreeViewAdapter
 * on the RecyclerView given to setView, filling two lookup maps while building. selectContent
 * later uses those maps to highlight and scroll to the row for a page, trying earlier siblings or
 * parents when that page has no row. Tapping a title posts a TocContentSelected event and notifies
 * the listener, while tapping an arrow only rotates it. setView, and setBookmarksMode if wanted,
 * must come before setBook.
 */
package com.talmelin.core.ui.reader.sidebar.toc;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ConfigBookManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.models.book.v1.BookTocEntry;
import com.talmelin.core.models.book.v1.ContentLink;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.reader.sidebar.SidebarGenericFragment;
import com.talmelin.core.ui.reader.sidebar.events.TocContentSelected;
import com.talmelin.core.ui.widgets.recyclertreeview.TreeNode;
import com.talmelin.core.ui.widgets.recyclertreeview.TreeViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Contextualized manager for the table of contents sidebar
 */
public class TocManager {

    private Book book;
    private TreeViewAdapter adapter;
    private RecyclerView recyclerView;
    private final Context context;
    private final SidebarGenericFragment.OnSidebarFragmentInteractionListener listener;
    /**
     * Maps a page id to the list of every node built for it, since one id can own several rows;
     * children are added before their parent because registration follows the recursive call.
     */
    private final HashMap nodesByPageId = new HashMap();
    /**
     * Maps a target or local path to the first node registered for it; later nodes with the same
     * key are ignored.
     */
    private final HashMap nodesByTarget = new HashMap();
    /**
     * When true, the tree is built from the sidebar contents even if the book has a TOC.
     */
    private final boolean sidebarContentsOnly;
    private LinearLayoutManager layoutManager;


    public boolean isBookmarksMode() {
        return bookmarksMode;
    }

    /**
     * Only read while nodes are built, so a change takes effect at the next setBook; in bookmarks
     * mode, rows without a bookmark are dropped.
     */
    private boolean bookmarksMode = false;
    public TocManager(Context context, SidebarGenericFragment.OnSidebarFragmentInteractionListener listener, boolean sidebarContentsOnly)
    {
        this.context = context;
        this.listener = listener;
        this.sidebarContentsOnly = sidebarContentsOnly;
    }

    /**
     * Rebinds every row so the binder applies colors and padding again; does nothing before
     * setBook has built an adapter.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void selectContentLink(String pageId, ContentLink link)
    {

    }
    /**
     * Highlights the row for a page and scrolls to it, or clears the selection when no row is
     * found. The loop runs at most getTocLevel times, so a level of 3 allows three lookups, and a
     * level of 0 or less skips the search and clears the selection.
     */
    public void selectContent(String pageId, String target)
    {
        if(book==null)
            return;
        boolean found = false;
        int searchLevel = ConfigBookManager.getInstance().getTocLevel();
        while(searchLevel>0)
        {
            searchLevel--;
            TreeNode node = null;
            // A direct target wins; otherwise the page's own target is the lookup key.
            node = (TreeNode) this.nodesByTarget.get(target != null ? target : book.getPageTarget(pageId));
            if(node!=null) {
                // A target match is kept only when its item counts as a page, so a container that
                // shares its first child's target is passed over.
                if (node.getContent().isPage() == false)
                    node = null;
            }
            if(node==null)
            {
                // Falling back to the page id: with several rows, the first that is a page is
                // chosen, else the first in the list.
                ArrayList list = (ArrayList) this.nodesByPageId.get(pageId);
                if(list!=null && list.size()>0)
                {
                    if(list.size()!=1)
                    {
                        for(int i=0; i<list.size(); i++)
                        {
                            TreeNode currentNode = (TreeNode) list.get(i);
                            if(currentNode.getContent().isPage())
                            {
                                node = currentNode;
                                break;
                            }
                        }
                        if(node == null)
                            node = (TreeNode) list.get(0); // By default, take the first node
                    }
                    else
                    {
                        node = (TreeNode) list.get(0);
                    }
                }
            }

            if(node!=null) {
                // selectNode returns the node's adapter position, which is then scrolled into
                // view.
                int selectedIndex = this.adapter.selectNode(node);
                recyclerView.scrollToPosition(selectedIndex);
                found = true;
                break;
            }
            else
            {
                // Search the closest parent if we cant find node with corresponding content
                String parentPageId = this.book.getPageParent(pageId);
                if(parentPageId == null)
                {
                    // Case when there is no parent of the page ID, the top level is the right page
                    break;
                }
                String previousSiblingPageId = null;
                // Walks the siblings in order and stops at the first whose target equals this
                // page's target, so the sibling just before it becomes the next candidate; for
                // siblings A, B, C with C matching, B is tried next. If the very first sibling
                // matches, no candidate remains and the search moves to the parent.
                List<String> brothers = this.book.getPageParentChilds(pageId);
                for(String brotherPageId : brothers)
                {
                    // If the current compared brother is the same file as the file ID we search, we reached valid page ID and we should exit
                    if(this.book.getPageTarget(brotherPageId).equals(this.book.getPageTarget(pageId)))
                    {
                        break;
                    }
                    previousSiblingPageId = brotherPageId;
                }
                if(previousSiblingPageId!=null)
                {
                    pageId = previousSiblingPageId;
                    continue;
                }
                // Moving to the parent also replaces target with the parent's target for the next
                // lookup.
                target = this.book.getPageParentTarget(pageId);
                // Set parent as new current search ID
                pageId = parentPageId;
            }
        }

        // Reached on every exit without a match, including the level limit and a page with no
        // parent.
        if(found==false)
            this.adapter.removeSelection();
    }

    /**
     * Rebuilds the whole tree for a new book; a null book only clears the field and leaves the old
     * adapter in place. The RecyclerView from setView must already be set, since it receives the
     * new adapter and layout manager.
     */
    public void setBook(Book book)
    {
        this.book = book;
        if(book==null)
            return;
        TocNodeBinder nodeBinder = new TocNodeBinder();
        // Each tree level is indented by 20 dp, converted to pixels.
        nodeBinder.setLevelPadding(Utils.dpToPx(this.context, 20));
        this.adapter = new TreeViewAdapter(buildRootNodes(), Arrays.asList(nodeBinder));
        this.adapter.setPadding(0);
        this.recyclerView.setAdapter(adapter);
        this.layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder, int nodeLayoutId) {
                // Layout id 0 comes from an arrow tap and 1 from a title tap in TocNodeBinder;
                // arrow taps on leaves are ignored.
                if(nodeLayoutId==0)
                {
                    if(node.isLeaf())
                        return false;
                    // Passes the opposite of isExpand(), so onToggle turns the arrow by +90 for a
                    // collapsed node and -90 for an expanded one.
                    onToggle(!node.isExpand(), holder);
                }
                else if(node.getContent() instanceof TocV1Item)
                {
                    Content content = ((TocV1Item) node.getContent()).getContent();
                    if(content.isPage())
                    {
                        EventsManager.getEventBus().post(new TocContentSelected(((TocV1Item) node.getContent()).getContent()));
                        if(listener!=null)
                            listener.onSidebarContentSelected(((TocV1Item) node.getContent()).getContent());
                    }
                    else
                    {
                        // A content that is not a page opens its first child page instead; with no
                        // such child the tap does nothing.
                        Content child = content.getFirstChildPage();
                        if(child!=null) {
                            EventsManager.getEventBus().post(new TocContentSelected(child));
                            if (listener != null)
                                listener.onSidebarContentSelected(child);
                        }
                    }
                }
                else if(node.getContent() instanceof TocV2Item)
                {
                    // TOC entries are reported as they are, without the page check done for
                    // sidebar contents, and here the listener is called before the event is
                    // posted.
                    if(listener!=null)
                        listener.onSidebarContentSelected(((TocV2Item) node.getContent()).getContent());
                    EventsManager.getEventBus().post(new TocContentSelected(((TocV2Item) node.getContent()).getContent()));
                }
                return false;
            }
            @Override
            public void onToggle(boolean isExpanded, RecyclerView.ViewHolder holder) {
                TocNodeBinder.ViewHolder nodeViewHolder = (TocNodeBinder.ViewHolder) holder;
                ViewPropertyAnimator animator = nodeViewHolder.mArrowView.animate();
                // Rotation is relative to the arrow's current angle; bindView resets it to 0 or 90
                // whenever the row is rebound.
                animator.rotationBy(isExpanded ? 90f : -90f).start();
            }
        });
    }
    /**
     * Returns this for chaining.
     */
    public TocManager setBookmarksMode(boolean bookmarksMode)
    {
        this.bookmarksMode = bookmarksMode;
        return this;
    }
    public void setView(RecyclerView view)
    {
        this.recyclerView = view;
    }

    /**
     * Clears both maps so lookups never reach nodes of a previous tree; requires a non-null book.
     */
    private List buildRootNodes()
    {
        this.nodesByPageId.clear();
        this.nodesByTarget.clear();
        // Sidebar contents are used when requested or when the book has no TOC; otherwise the TOC
        // entries are used.
        if(this.sidebarContentsOnly || this.book.getTOC()==null)
        {
            return buildContentNodes(null, this.book.getSidebarContents(this.book), 0);
        }
        return buildTocNodes(null, this.book.getTOC(), 0);
    }
    /**
     * When parent is null the top-level nodes are returned; in recursive calls each node is
     * attached to parent and the returned list stays empty.
     */
    private List buildContentNodes(TreeNode parent, ArrayList sidebarContents, final int level)
    {
        List<TreeNode> nodes = new ArrayList<>();
        // Page numbers are looked up in the reader engine's current book, not in this.book.
        Book currentBook = ReaderEngine.getInstance().getBook();
        Iterator<Content> iterator = sidebarContents.iterator();
        while (iterator.hasNext()) {
            Content child = iterator.next();
            if(child.isDisplayed()==false)
                continue;
            // Skipping here also skips the whole subtree, so a bookmarked child under an
            // unbookmarked content is not shown.
            if(bookmarksMode && !BookmarkManager.getInstance().hasBookmark(child.getId()) )
                continue;
            String pageNumber = child.getLogicalPageNumber();
            // Without a logical page number, the label is the 1-based spine position: an id at
            // spine index 4 gives "5", and an id not in the spine gives an empty label.
            if(pageNumber==null || pageNumber.isEmpty())
            {
                int spineIndex = currentBook.getSpineIds().indexOf(child.getId());
                if(spineIndex==-1)
                {
                    pageNumber = "";
                }
                else {
                    pageNumber = Integer.toString(spineIndex+1);
                }
            }

            TreeNode<TocV1Item> childsNode = new TreeNode<TocV1Item>(new TocV1Item(child, pageNumber), level);
            // Children are built first, so they enter both maps before this node.
            if(child.getContents().size()>0)
                buildContentNodes(childsNode, child.getContents(), level+1);
            if(parent!=null) {
                parent.addChild(childsNode);
            } else {
                nodes.add(childsNode);
            }

            ArrayList list = (ArrayList) this.nodesByPageId.get(child.getId());
            if(list == null)
                list = new ArrayList();
            list.add(childsNode);
            this.nodesByPageId.put(child.getId(), list);
            // Keeps the first node registered for a local path; because registration follows
            // recursion, a child sharing its parent's path wins.
            if(!this.nodesByTarget.containsKey(child.getLocalPath()))
                this.nodesByTarget.put(child.getLocalPath(), childsNode);
        }
        return nodes;
    }

    /**
     * Same shape as buildContentNodes but for TOC entries, with its own page id rule, page label
     * and bookmark filter.
     */
    private List buildTocNodes(TreeNode parent, ArrayList tocEntries, final int level)
    {
        List<TreeNode> nodes = new ArrayList<>();
        Book currentBook = ReaderEngine.getInstance().getBook();
        Iterator<BookTocEntry> iterator = tocEntries.iterator();
        while (iterator.hasNext()) {
            BookTocEntry child = iterator.next();
            // Entries with a passthrough id keep their page id as is; others are resolved through
            // getOriginalPageIdIfNeeded.
            String pageId = child.passthroughV1Id != null ? child.pageId : this.book.getOriginalPageIdIfNeeded(child.pageId);
            String pageNumber = "";
            // Page values are keyed by the lowercased page id, and a null id looks up the empty
            // string; when no values exist the label stays empty.
            Book.NumPageValues numPageValues = currentBook.getNumPageByPageId(pageId!=null?pageId.toLowerCase(Locale.ROOT):"");
            if(numPageValues!=null)
            {
                // With break pages, the label is the first physical page title, or the first break
                // page for the id when there are none.
                if(currentBook.hasBreakPages())
                {
                    if(numPageValues.physicalPageNumbers.size()>0) {
                        pageNumber = numPageValues.physicalPageNumbers.get(0).title;
                    } else {
                        pageNumber = currentBook.getFirstBreakPageByPageId(pageId);
                    }
                }
                else {
                    // Otherwise the digital page number is used, falling back to the 1-based page
                    // index, so index 0 shows "1".
                    pageNumber = numPageValues.digitalPageNumber;
                    if(pageNumber==null)
                        pageNumber = Integer.toString(currentBook.getPageIndex(pageId)+1);
                }
            }
            TreeNode<TocV2Item> childsNode = new TreeNode<TocV2Item>(new TocV2Item(child, pageNumber), level);
            // Unlike sidebar contents, children are built before the bookmark test, so an
            // unbookmarked parent stays if any child survived the filter.
            if(child.children.size()>0) {
                buildTocNodes(childsNode, child.children, level + 1);
                if(this.bookmarksMode && !BookmarkManager.getInstance().hasBookmark(pageId) && childsNode.getChildList().size()==0)
                {
                    continue;
                }
            } else {
                // In bookmarks mode a leaf stays only if its own page is bookmarked.
                if(this.bookmarksMode && !BookmarkManager.getInstance().hasBookmark(pageId))
                {
                    continue;
                }
            }

            if(parent!=null) {
                parent.addChild(childsNode);
            } else {
                nodes.add(childsNode);
            }
            // Keyed by the resolved page id, so several TOC entries for one page share one list.
            ArrayList list = (ArrayList) this.nodesByPageId.get(pageId);
            if(list == null)
                list = new ArrayList();
            list.add(childsNode);
            this.nodesByPageId.put(pageId, list);

            // The first node for a target is kept, which is a descendant before its ancestor when
            // both share that target.
            if(!this.nodesByTarget.containsKey(child.target))
                this.nodesByTarget.put(child.target, childsNode);
        }
        return nodes;
    }

}
