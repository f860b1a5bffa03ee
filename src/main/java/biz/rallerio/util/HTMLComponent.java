/*
 * Shows HTML pages loaded from URLs in a read-only editor pane, which sits in a scroll pane on a
 * black panel and paints with antialiasing. Clicking a link loads its target into the same pane.
 * Links aimed at frames are passed to the document, which loads them into the named frame.
 */
package biz.rallerio.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class HTMLComponent extends JPanel
{
	private JEditorPane editorPane;

	public HTMLComponent()
	{
		setLayout( new BorderLayout() );
		setBackground( Color.BLACK );

		editorPane = new AAPane( this );
		// The pane only fires hyperlink events while it is not editable.
		editorPane.setEditable( false );

		editorPane.addHyperlinkListener( new LinkListener() );
		JScrollPane scrollPane = new JScrollPane( editorPane );
		add( scrollPane, BorderLayout.CENTER );
	}

	public void setURL( URL url ) throws IOException
	{
		editorPane.setPage( url );
	}

	public void setURL( String url ) throws IOException
	{
		editorPane.setPage( url );
	}

	public JEditorPane getEditorPane()
	{
		return editorPane;
	}

	private static class AAPane extends JEditorPane
	{
        final HTMLComponent htmlComponent;

	    AAPane( HTMLComponent component )
	    {
            this.htmlComponent = component;
	    }

		/**
		 * Turns antialiasing on for the graphics context before the normal painting, so text is
		 * drawn smoothed.
		 */
		public void paint( Graphics g )
		{
			((Graphics2D)g).setRenderingHint( RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON );
			super.paint( g );
		}
	}

	private final class LinkListener implements HyperlinkListener
	{
		public void hyperlinkUpdate( HyperlinkEvent event )
		{
			// Only clicks count; the ENTERED and EXITED events from hovering are ignored.
			if( event.getEventType() != HyperlinkEvent.EventType.ACTIVATED )
				return;

			if( event instanceof HTMLFrameHyperlinkEvent )
			{
				// The HTMLDocument handles frame targets itself and replaces only the targeted
				// frame, not the whole page.
				HTMLDocument doc = (HTMLDocument) editorPane.getDocument();
				doc.processHTMLFrameHyperlinkEvent( (HTMLFrameHyperlinkEvent) event );
			}
			else
			{
				try
				{
					editorPane.setPage( event.getURL() );
				}
				catch( IOException ex )
				{
					// A failed load is only printed and is not passed on to the caller.
					ex.printStackTrace();
				}
			}
		}
	}
}
