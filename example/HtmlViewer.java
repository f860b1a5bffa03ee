import java.io.File;

import javax.swing.JFrame;

import biz.rallerio.util.HTMLComponent;

/**
 * Shows the page given on the command line, a file path or a URL, in an HTMLComponent.
 */
public class HtmlViewer
{
	public static void main( String[] args ) throws Exception
	{
		HTMLComponent component = new HTMLComponent();
		// With no argument, args[0] throws ArrayIndexOutOfBoundsException.
		File file = new File( args[0] );
		// An existing path becomes a file URL; anything else goes through as a URL string.
		if( file.exists() )
			component.setURL( file.toURI().toURL() );
		else
			component.setURL( args[0] );

		JFrame frame = new JFrame( args[0] );
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		frame.getContentPane().add( component );
		frame.setSize( 800, 600 );
		frame.setVisible( true );
	}
}
