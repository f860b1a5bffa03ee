/*
 * Checks that HTMLComponent shows a page in its JEditorPane. An activated hyperlink must load its
 * target into that same pane, while a merely entered link must leave the page as it is. The pages
 * are real files in a temporary folder. Changes to the pane's "page" property are collected in a
 * blocking queue, so the test can wait for loading with a timeout.
 */
package biz.rallerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLComponentTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Wraps the body in a minimal HTML document, writes it to a new temp file and returns that
	 * file's URL.
	 */
	private URL page( String name, String body ) throws Exception
	{
		File file = temp.newFile( name );
		Files.write( file.toPath(), ( "<html><body>" + body + "</body></html>" ).getBytes() );
		return file.toURI().toURL();
	}

	@Test
	public void followsActivatedLinkInSamePane() throws Exception
	{
		URL second = page( "second.html", "second page" );
		URL first = page( "first.html", "<a href=\"second.html\">next</a>" );

		HTMLComponent component = new HTMLComponent();
		JEditorPane pane = component.getEditorPane();
		final BlockingQueue pages = new LinkedBlockingQueue();
		pane.addPropertyChangeListener( "page", new PropertyChangeListener()
		{
			public void propertyChange( PropertyChangeEvent event )
			{
				pages.add( event.getNewValue() );
			}
		} );

		component.setURL( first );
		assertEquals( first, pages.poll( 5, TimeUnit.SECONDS ) );

		// fireHyperlinkUpdate hands the event straight to the pane's hyperlink listeners, so no
		// mouse click is needed, and the component's listener is expected to set the page.
		pane.fireHyperlinkUpdate( new HyperlinkEvent( pane, HyperlinkEvent.EventType.ACTIVATED, second ) );
		assertEquals( second, pages.poll( 5, TimeUnit.SECONDS ) );
		assertEquals( second, pane.getPage() );

		pane.fireHyperlinkUpdate( new HyperlinkEvent( pane, HyperlinkEvent.EventType.ENTERED, first ) );
		// A short poll that returns null shows that no page change followed the ENTERED event.
		assertNull( pages.poll( 500, TimeUnit.MILLISECONDS ) );
		assertEquals( second, pane.getPage() );
	}
}
