import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// Tank applet. Holds the polygon clipping routine: it clips a polygon against the four sides of a
// rectangle in turn, then fills the result in the chosen colour.
public class Tank extends Applet implements Runnable
{
    public Graphics        offscreen;
	public Color			color7 = new Color( 246, 196, 133 );
	public Color			color8 = new Color( 222, 222, 255 );
	public Color			color9 = new Color( 245, 200, 200 );
	public Color			color104 = new Color( 220, 220, 220 );
	public Color			color105 = new Color( 210, 210, 210 );
	public Color			color106 = new Color(255, 255, 255 );
	public Color			color107 = new Color( 0, 0, 0 );
	public Color			color108 = new Color( 89, 89, 102 );
	public Color			color10 = new Color( 0, 100, 0 );
	public Color			color11 = new Color( 0, 110, 0 );
	public Color			color12 = new Color( 0, 120, 0 );
	public Color			color13 = new Color( 0, 140, 0 );
	public Color			color14 = new Color( 0, 160, 0 );
	public Color			color15 = new Color( 0, 180, 0 );
	public Color			color16 = new Color( 0, 130, 0 );
	public Color			color17 = new Color( 0, 150, 0 );
	public Color			color18 = new Color( 125, 125, 125 );
	public Color			color19 = new Color( 200, 150, 0 );
	public Color			color110 = new Color( 230, 140, 140 );
	public Color			color111 = new Color( 235, 148, 148 );
	public Color			color112 = new Color( 240, 154, 154 );
	public Color			color113 = new Color( 245, 162, 162 );
	public Color			color114 = new Color( 250, 170, 170 );
	public Color			color115 = new Color( 255, 175, 175 );
	public Color			color116 = new Color( 243, 157, 158 );
	public Color			color117 = new Color( 247, 166, 166 );
	public Color			color118 = new Color( 225, 125, 125 );
	public Color			color119 = new Color( 225, 125, 125 );
	public Color			color20 = new Color( 245, 203, 165 );
	public Color			color21 = new Color( 246, 188, 148 );
	public Color			color22 = new Color( 240, 200, 150 );
	public Color			color23 = new Color( 243, 193, 170 );
	public Color			color24 = new Color( 250, 210, 150 );
	public Color			color25 = new Color( 240, 201, 167 );
	public Color			color26 = new Color( 250, 205, 160 );
	public Color			color27 = new Color( 248, 190, 155 );
	public Color			color28 = new Color( 240, 208, 175 );
	public Color			color29 = new Color( 242, 198, 141 );
	public Color			color120 = new Color( 97, 78, 63 );
	public Color			color121 = new Color( 98, 75, 59 );
	public Color			color122 = new Color( 96, 80, 60 );
	public Color			color123 = new Color( 98, 81, 66 );
	public Color			color124 = new Color( 96, 83, 70 );
	public Color			color125 = new Color( 100, 84, 60 );
	public Color			color126 = new Color( 100, 82, 64 );
	public Color			color127 = new Color( 99, 76, 62 );
	public Color			color128 = new Color( 97, 77, 68 );
	public Color			color129 = new Color( 99, 79, 65 );
	public int		screenHeight = 550;
	public int		screenWidth = 800;
	public int		centerX = screenWidth / 2;
	public int		centerY = screenHeight / 2;
	public int		clipHalfWidth = 30;
	public int		clipHalfHeight = 15;
	public int		borderWidth = 4;
   /**
   * Clip a polygon against the rectangle chosen by clippingMode, map it to the screen
   * and fill it in.
   *
   *
   * @param int x[]
   * @param int y[]
   * @param int x_length
   * @param int clippingMode
   * @param int thisColor
   */
   private final void clipAndFillPolygon( float x[], float y[], int x_length, int clippingMode, int thisColor )
   {
   	  int 		tx;
   	  int 		ty;
   	  float 	left=0;
   	  float 	right=0;
   	  float 	top=0;
   	  float 	bottom=0;
   	  int 		a;
   	  float 	x1=0;
   	  float 	y1=0;
   	  float 	x2=0;
   	  float 	y2=0;
   	  float 	xf;
   	  float 	yf;
   	  int 		outx_length=3;
   	  int 		outy_length;
   	  float 	tmpx[];
   	  float 	tmpy[];
   	  float 	outx[];
   	  float 	outy[];
   	  float 	clipX;
   	  float 	clipY;
   	  float 	scale;

   		float 	len = 1;				// length of next segment.

	  	// clipping
   	  if ( clippingMode == 1 )
 	  {
		clipX = centerX;
		clipY = screenHeight - borderWidth * clipHalfHeight;
   		left = centerX - clipHalfWidth;
    	right = centerX + clipHalfWidth;
        top = centerY - clipHalfHeight;
        bottom = centerY + clipHalfHeight;
 		scale = borderWidth;
      }
    else if ( clippingMode == 2 )
    {
		clipX = 600;
		clipY = screenHeight - borderWidth * clipHalfHeight;
   		left = centerX - clipHalfHeight *  borderWidth;
   		right = centerX + clipHalfHeight * borderWidth;
    	top = centerY - clipHalfHeight * borderWidth;
        bottom = centerY + clipHalfHeight * borderWidth;
        scale = 1;
    }
    else // any other mode: clip to the screen area
    {
		clipX = centerX;
		clipY = centerY;
   		left = 0;
   		right = screenWidth - 1;
    	top = 0;
        bottom = screenHeight -1 - borderWidth * 2 * clipHalfHeight;
        scale = 1;
    }

    tmpx = new float[x_length * 3];
    tmpy = new float[x_length * 3];
	outx = new float[x_length * 3];
	outy = new float[x_length * 3];

  	// clip against left
   	xf = 0;
   	yf = 0;
    outx_length = 3;
    outy_length = 0;
    for ( a = 0; a < x_length; a++ )
    {
       	// loop round poly
       	x1 = x[a];
       	y1 = y[a];
    	if ( a + 1 < x_length )
    	{
       		x2 = x[a+1];
       		y2 = y[a+1];
    	}
    	else
    	{
       		x2 = x[0];
       		y2 = y[0];
    	}
       	if ( x1 >= left )						// if x1 right of left
       	{
       		outx[outy_length] = x1;
       		outy[outy_length] = y1;
       		outy_length++;
    	}
       	if ( ( ( x1 > left ) & ( x2 < left ) ) |
    	     ( ( x1 < left ) & ( x2 > left ) ) )	// if line crosses left
       	{
       		outx[outy_length] = left;
  			if ( x2 - x1 != 0 )
  			{
       			outy[outy_length] = y1 + ( outx[outy_length] - x1 ) * ( y2 - y1 ) / ( x2 - x1 );
       			outy_length++;
  			}
    	}
   	}
	if ( outy_length < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

	tx = 0;
    //clipping against right
    for ( a = 0; a < outy_length; a++ )
	{
       	// loop round poly
       	x1 = outx[a];
       	y1 = outy[a];
    	if ( a + 1 < outy_length )
    	{
       		x2 = outx[a+1];
       		y2 = outy[a+1];
    	}
    	else
    	{
       		x2 = outx[0];
       		y2 = outy[0];
    	}
       	if ( x1 <= right )						// if x1 left of right
       	{
       		tmpx[tx] = x1;
       		tmpy[tx] = y1;
       		tx++;
    	}
       	if ( ( ( x1 > right ) & ( x2 < right ) ) |
    	     ( ( x1 < right ) & ( x2 > right ) ) )	// if line crosses right
       	{
       		tmpx[tx] = right;
  			if ( x2 - x1 != 0 )
  			{
       			tmpy[tx] = y1 + ( tmpx[tx] - x1 ) * ( y2 - y1 ) / ( x2 - x1 );
                tx++;
  			}
    	}
   	}

  	if ( tx < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

	ty = 0;
 	//clipping against top
    for ( a = 0; a < tx; a++ )
	{
       	// loop round poly
       	x1 = tmpx[a];
       	y1 = tmpy[a];
    	if ( a + 1 < tx )
    	{
       		x2 = tmpx[a+1];
       		y2 = tmpy[a+1];
    	}
    	else
    	{
       		x2 = tmpx[0];
       		y2 = tmpy[0];
    	}
       	if ( y1 >= top )						// if y1 below top
       	{
       		outx[ty] = x1;
       		outy[ty] = y1;
       		ty++;
    	}
       	if ( ( ( y1 > top ) & ( y2 < top ) ) |
    	     ( ( y1 < top ) & ( y2 > top ) ) )	// if line crosses top
       	{
			outy[ty] = top;
  			if ( ( y2 - y1 ) != 0 )
  			{
       			outx[ty] = x1 + ( outy[ty] - y1 ) * ( x2 - x1 ) / ( y2 - y1 );
                ty++;
  			}
    	}
   	}

  	if ( ty < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

    tx = 0;
    //clipping against bottom
    for ( a = 0; a < ty; a++ )
	{
       	// loop round poly
       	x1 = outx[a];
       	y1 = outy[a];
    	if ( a + 1 < ty )
    	{
       		x2 = outx[a+1];
       		y2 = outy[a+1];
    	}
    	else
    	{
       		x2 = outx[0];
       		y2 = outy[0];
    	}
       	if ( y1 <= bottom )						// if y1 above bottom
       	{
       		tmpx[tx] = x1;
       		tmpy[tx] = y1;
       		tx++;
    	}
       	if ( ( ( y1 > bottom ) & ( y2 < bottom ) ) |
    	     ( ( y1 < bottom ) & ( y2 > bottom ) ) )	// if line crosses bottom
       	{
			 tmpy[tx] = bottom;
  			if ( ( y2 - y1 ) != 0 )
  			{
       			tmpx[tx] = x1 + ( tmpy[tx] - y1 ) * ( x2 - x1 ) / ( y2 - y1 );
                tx++;
  			}
    	}
   	}

  	if ( tx < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

	int xpoints[];
	int ypoints[];

	xpoints = new int[tx];
	ypoints = new int[tx];
	//now we have all the data to fill a polygon...
	for ( a = 0; a < tx; a++ )
	{
		xpoints[a] = (int) ( scale * ( tmpx[a] - centerX ) + clipX );
		ypoints[a] = (int) ( scale * ( tmpy[a] - centerY ) +  clipY );
	}

	// fill polygon...
	Polygon bob = new Polygon( xpoints, ypoints, tx );
	
		switch ( thisColor )
		{
			case 20:
				offscreen.setColor(color20);
			break;

			case 21:
				offscreen.setColor(color21);
			break;

			case 22:
				offscreen.setColor(color22);
			break;

			case 23:
				offscreen.setColor(color23);
			break;

			case 24:
				offscreen.setColor(color24);
			break;

			case 25:
				offscreen.setColor(color25);
			break;

			case 26:
				offscreen.setColor(color26);
			break;

			case 27:
				offscreen.setColor(color27);
			break;

			case 28:
				offscreen.setColor(color28);
			break;

			case 29:
				offscreen.setColor(color29);
			break;

			case 10:
				offscreen.setColor(color10);
			break;

			case 11:
				offscreen.setColor(color11);
			break;

			case 12:
				offscreen.setColor(color12);
			break;

			case 13:
				offscreen.setColor(color13);
			break;

			case 14:
				offscreen.setColor(color14);
			break;

			case 15:
				offscreen.setColor(color15);
			break;

			case 16:
				offscreen.setColor(color16);
			break;

			case 17:
				offscreen.setColor(color17);
			break;

			case 8:
				offscreen.setColor(color8);
			break;

			case 110:
				offscreen.setColor(color110);
			break;

			case 108:
				offscreen.setColor(color108);
			break;

			case 104:
				offscreen.setColor(color104);
			break;

			case 9:
				offscreen.setColor(color9);
			break;

			case 6:
				offscreen.setColor( Color.yellow );
			break;

			case 5:
				offscreen.setColor( Color.white );
			break;

			case 7:
				offscreen.setColor(color7);
			break;

			case 18:
				offscreen.setColor(color18);
			break;

			case 19:
				offscreen.setColor(color19);
			break;

			case 111:
				offscreen.setColor(color111);
			break;

			case 112:
				offscreen.setColor(color112);
			break;

			case 113:
				offscreen.setColor(color113);
			break;

			case 114:
				offscreen.setColor(color114);
			break;

			case 115:
				offscreen.setColor(color115);
			break;

			case 116:
				offscreen.setColor(color116);
			break;

			case 117:
				offscreen.setColor(color117);
			break;

			case 118:
				offscreen.setColor(color118);
			break;

			case 119:
				offscreen.setColor(color119);
			break;

			case 120:
				offscreen.setColor(color120);
			break;

			case 121:
				offscreen.setColor(color121);
			break;

			case 122:
				offscreen.setColor(color122);
			break;

			case 123:
				offscreen.setColor(color123);
			break;

			case 124:
				offscreen.setColor(color124);
			break;

			case 125:
				offscreen.setColor(color125);
			break;

			case 126:
				offscreen.setColor(color126);
			break;

			case 127:
				offscreen.setColor(color127);
			break;

			case 128:
				offscreen.setColor(color128);
			break;

			case 129:
				offscreen.setColor(color129);
			break;

			case 105:
				offscreen.setColor(color105);
			break;

			case 106:
				offscreen.setColor(color106);
			break;

			case 107:
				offscreen.setColor(color107);
			break;

			default:
				offscreen.setColor( Color.white );
			break;
		}

	offscreen.fillPolygon( bob );
	bob = null;
	xpoints = null;
	ypoints = null;
	tmpx = null;
	tmpy = null;
    outx = null;
	outy = null;
   }

} // end class
