import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class Tank extends Applet implements Runnable {

	/** The offscreen Graphics object used for double-buffered drawing. */
	public Graphics offscreen;

	/** Colours of the debris fragments. */
	public Color color104=new Color(220,220,220);

	public Color color105=new Color(210,210,210);

	/** Pure white. */
	public Color color106=new Color(255,255,255);

	public Color color108=new Color(89,89,102);

	/** Green shades. */
	public Color color10=new Color(0,100,0);

	public Color color11=new Color(0,110,0);

	public Color color12=new Color(0,120,0);

	public Color color13=new Color(0,140,0);

	public Color color14=new Color(0,160,0);

	public Color color15=new Color(0,180,0);

	public Color color16=new Color(0,130,0);

	public Color color17=new Color(0,150,0);

	/** Grey. */
	public Color color18=new Color(125,125,125);

	/** Ochre. */
	public Color color19=new Color(200,150,0);

	/** Pinks. */
	public Color color114=new Color(250,170,170);

	public Color color115=new Color(255,175,175);

	/** Warm light tones. */
	public Color color20=new Color(245,203,165);

	public Color color22=new Color(240,200,150);

	public Color color23=new Color(243,193,170);

	public Color color24=new Color(250,210,150);

	public Color color26=new Color(250,205,160);

	public int screenHeight=550;    /* screen height */

	public int screenWidth=800;              /* screen width */

	public float blastSize=4.0f;            /* debris fragment size */

	public float clipDistance=5.2f;            /* distance used for the behind-camera limit */

	public int[] dampingTable=new int[maxTargets];

	public float focalLength=(float)Math.tan(degToRad*fieldOfView);       /* perspective scale */

	public int centerX=screenWidth/2;       /* screen center X */

	public int centerY=screenHeight/2;              /* screen center Y */

	public float cameraX=0.0f,cameraY=0.0f,cameraZ=0.0f;  /* first-person camera position */

	public float[] cameraMatrix=new float[matrixLength];

	public float viewX=0.0f,viewY=0.0f,viewZ=0.0f;  /* main view camera position */

	public float[] viewMatrix=new float[matrixLength];

	public int clipHalfWidth=30;           /* clipping half-width */

	public int clipHalfHeight=15;           /* clipping half-height */

	public int borderWidth=4;            /* multiplier of the clip half-height for the bottom screen limit */


	private final void drawDebris(float ci,float cx,float cy,float cz,float cs,int coll)
	{
		float cube_size;
		if(coll==3)
		{
			cube_size=2;
			cs=cube_size*cs;
		}
		else if(coll==4)
		{
			cube_size=4;
			cs=cube_size*cs;
		}
		else
			cube_size=1;

		/* Debris visibility in the main view. */

		float firstx;
		float firsty;
		float firstz;

		firstx=(cx-viewX)*viewMatrix[(0)]+(cy-viewY)*viewMatrix[(1)]
				+(cz-viewZ)*viewMatrix[(2)];
		firsty=(cx-viewX)*viewMatrix[(3)]+(cy-viewY)*viewMatrix[(4)]
				+(cz-viewZ)*viewMatrix[(5)];
		firstz=(cx-viewX)*viewMatrix[(6)]+(cy-viewY)*viewMatrix[(7)]
				+(cz-viewZ)*viewMatrix[(8)];

		boolean isVisible=false;

		// debris slightly behind the camera is mirrored in front of it.

		if(firstz>-6*clipDistance)
		{
			if(firstz<0)
				firstz=-firstz;

			if(firstz<0.1f) firstz=0.1f;

			float scr_x1=screenHeight/2*(firstx/firstz)/focalLength;
			float scr_y1=screenHeight/2*(firsty/firstz)/focalLength;

			float tst1=1.2f*(screenHeight/2)*(6*clipDistance/firstz)/focalLength;  // margin for big debris.

			isVisible=((scr_x1>-screenWidth/2-tst1)&(scr_x1<screenWidth/2+tst1))
					&&
					((scr_y1>-screenHeight/2-tst1)&(scr_y1<screenHeight/2+tst1));
		}

		/* Visibility in the first-person view, and whether it lies inside its clip window. */

		float firstx_fp;
		float firsty_fp;
		float firstz_fp;

		firstx_fp=(cx-cameraX)*cameraMatrix[(0)]+(cy-cameraY)*cameraMatrix[(1)]
				+(cz-cameraZ)*cameraMatrix[(2)];
		firsty_fp=(cx-cameraX)*cameraMatrix[(3)]+(cy-cameraY)*cameraMatrix[(4)]
				+(cz-cameraZ)*cameraMatrix[(5)];
		firstz_fp=(cx-cameraX)*cameraMatrix[(6)]+(cy-cameraY)*cameraMatrix[(7)]
				+(cz-cameraZ)*cameraMatrix[(8)];

		boolean firstPerson=false;

		int cornerx1=-clipHalfWidth;
		int cornerx2=clipHalfWidth;
		int cornery1=-clipHalfHeight;
		int cornery2=clipHalfHeight;

		int mx_fp=centerX;
		int my_fp=screenHeight-borderWidth*clipHalfHeight;

		if(firstz_fp>-6*clipDistance)
		{
			if(firstz_fp<0)
				firstz_fp=-firstz_fp;

			if(firstz_fp<0.1f) firstz_fp=0.1f;

			float scr_x1_fp=screenHeight/2*(firstx_fp/firstz_fp)/focalLength;
			float scr_y1_fp=screenHeight/2*(firsty_fp/firstz_fp)/focalLength;

			float tst2=1.2f*(screenHeight/2)*(6*clipDistance/firstz_fp)/focalLength;  // margin for big debris.

			boolean isVisible_fp=((scr_x1_fp>-screenWidth/2-tst2)&(scr_x1_fp<screenWidth/2+tst2))
					&&
					((scr_y1_fp>-screenHeight/2-tst2)&(scr_y1_fp<screenHeight/2+tst2));

			if(isVisible_fp)
			{
				isVisible=true;

				if(((scr_x1_fp>-clipHalfWidth-tst2)&(scr_x1_fp<clipHalfWidth+tst2))
						&&
						((scr_y1_fp>-clipHalfHeight-tst2)&(scr_y1_fp<clipHalfHeight+tst2))
						)
					firstPerson=true;
			}
		}

		if(isVisible | firstPerson)
		{

			/* Generate debris positions. */

			int i;  // used in all loops.
			int no_debris=26;

			float d_mx=1.0f;

			float max_rad=0.5f*blastSize*cube_size,cdx=0.0f,cdy=0.0f,cdz=0.0f,dt=ci,t_end=0.0f,gravity=9.8f,vi=10.0f;

			float[] dx_seq=new float[no_debris],dy_seq=new float[no_debris],
					dz_seq=new float[no_debris];
			float[] bnc_x=new float[no_debris],bnc_y=new float[no_debris],
					bnc_z=new float[no_debris];
			float[] dx_pos=new float[no_debris],dy_pos=new float[no_debris],
					dz_pos=new float[no_debris];

			/* Initial velocities. */

			dx_seq[0]=0;

			dy_seq[0]=-17;

			dz_seq[0]=0;

			dx_seq[1]=-6.5f;

			dy_seq[1]=-10.0f;

			dz_seq[1]=-6.0f;

			dx_seq[2]=-6.5f;

			dy_seq[2]=-12.0f;

			dz_seq[2]=7.5f;

			dx_seq[3]=7.0f;

			dy_seq[3]=-9.0f;

			dz_seq[3]=-8.5f;

			dx_seq[4]=+9.0f;

			dy_seq[4]=-11.0f;

			dz_seq[4]=5.0f;

			dx_seq[5]=-2.3f;

			dy_seq[5]=-15.0f;

			dz_seq[5]=-3.0f;

			dx_seq[6]=-3.5f;

			dy_seq[6]=-13.5f;

			dz_seq[6]=2.9f;

			dx_seq[7]=3.1f;

			dy_seq[7]=-14.0f;

			dz_seq[7]=-4.0f;

			dx_seq[8]=3.6f;

			dy_seq[8]=-14.3f;

			dz_seq[8]=2.0f;

			dx_seq[9]=-2.1f;

			dy_seq[9]=-8.0f;

			dz_seq[9]=-3.2f;

			dx_seq[10]=-2.7f;

			dy_seq[10]=-5.0f;

			dz_seq[10]=1.7f;

			dx_seq[11]=1.1f;

			dy_seq[11]=-6.0f;

			dz_seq[11]=-3.4f;

			dx_seq[12]=1.9f;

			dy_seq[12]=-5.3f;

			dz_seq[12]=3.7f;

			dx_seq[13]=-2.7f;

			dy_seq[13]=-9.3f;

			dz_seq[13]=-2.3f;

			dx_seq[14]=-2.5f;

			dy_seq[14]=8.6f;

			dz_seq[14]=4.1f;

			dx_seq[15]=3.6f;

			dy_seq[15]=10.8f;

			dz_seq[15]=-3.7f;

			dx_seq[16]=4.1f;

			dy_seq[16]=7.8f;

			dz_seq[16]=0.9f;

			dx_seq[17]=-0.7f;

			dy_seq[17]=-10.4f;

			dz_seq[17]=-0.3f;

			dx_seq[18]=-1.4f;

			dy_seq[18]=-11.7f;

			dz_seq[18]=1.0f;

			dx_seq[19]=1.7f;

			dy_seq[19]=-9.7f;

			dz_seq[19]=-0.5f;

			dx_seq[20]=1.1f;

			dy_seq[20]=-11.2f;

			dz_seq[20]=1.5f;

			dx_seq[21]=-5.5f;

			dy_seq[21]=-16.5f;

			dz_seq[21]=-4.5f;

			dx_seq[22]=-3.8f;

			dy_seq[22]=-15.8f;

			dz_seq[22]=4.0f;

			dx_seq[23]=2.4f;

			dy_seq[23]=-16.3f;

			dz_seq[23]=-1.9f;

			dx_seq[24]=0.2f;

			dy_seq[24]=-15.2f;

			dz_seq[24]=1.3f;

			dx_seq[25]=3.6f;

			dy_seq[25]=-14.6f;

			dz_seq[25]=2.9f;

			// deterministic pseudo-random fractions, seeded by the debris position.

			int d_seed_x=(int)cx;
			int d_seed_y=(int)cy;
			int d_seed_z=(int)cz;
			double d_frac=0.7846452405302924;
			float r1=0,r2=0,r3=0;
			for(i=0;i<no_debris;++i)
			{
				r1=(float)((i+d_seed_x)*d_frac-(int)((i+d_seed_x)*d_frac));
				r2=(float)((3*i+d_seed_x+d_seed_y+d_seed_z)*d_frac-(int)((3*i+d_seed_x+d_seed_y+d_seed_z)*d_frac));
				r3=(float)((i+d_seed_z)*d_frac-(int)((i+d_seed_z)*d_frac));

				dx_seq[i]=dx_seq[i]*2.0f*r1;
				dy_seq[i]=dy_seq[i]*2.0f*r2;
				dy_seq[i]=-Math.abs(dy_seq[i]); // always upwards (negative y is up).
				if(dy_seq[i]>-5.0f)
					dy_seq[i]=-5.0f;
				dz_seq[i]=dz_seq[i]*2.0f*r3;
			}

			if((coll==3)|(coll==4))
			{
				for(i=0;i<no_debris;++i)
				{
					dx_seq[i]=dx_seq[i]*cube_size;
					dy_seq[i]=dy_seq[i]*cube_size;
					dz_seq[i]=dz_seq[i]*cube_size;
				}
			}

			/* Start offsets of the fragments. */

			bnc_x[0]=0;
			bnc_x[1]=-cs*0.3f;
			bnc_x[2]=0;
			bnc_x[3]=0;
			bnc_x[4]=0;
			bnc_x[5]=0;

			bnc_x[6]=-cs*0.20f;
			bnc_x[7]=0;
			bnc_x[8]=0;
			bnc_x[9]=0;
			bnc_x[10]=0;
			bnc_x[11]=cs*0.3f;

			bnc_x[12]=0;
			bnc_x[13]=0;
			bnc_x[14]=0;
			bnc_x[15]=0;
			bnc_x[16]=cs*0.39f;
			bnc_x[17]=0;

			bnc_x[18]=-cs*0.32f;
			bnc_x[19]=0;
			bnc_x[20]=0;
			bnc_x[21]=0;
			bnc_x[22]=0;
			bnc_x[23]=cs*0.32f;

			bnc_x[24]=0;
			bnc_x[25]=0;
			bnc_y[0]=0;
			bnc_y[1]=0;
			bnc_y[2]=0;
			bnc_y[3]=0;
			bnc_y[4]=0;
			bnc_y[5]=0;
			bnc_y[6]=-cs*0.10f;
			bnc_y[7]=0;
			bnc_y[8]=0;
			bnc_y[9]=0;
			bnc_y[10]=0;
			bnc_y[11]=cs*0.10f;
			bnc_y[12]=0;
			bnc_y[13]=0;
			bnc_y[14]=0;
			bnc_y[15]=0;
			bnc_y[16]=0;
			bnc_y[17]=0;
			bnc_y[18]=-cs*0.12f;
			bnc_y[19]=0;
			bnc_y[20]=0;
			bnc_y[21]=0;
			bnc_y[22]=0;
			bnc_y[23]=-cs*0.07f;
			bnc_y[24]=0;
			bnc_y[25]=0;
			bnc_z[0]=0;
			bnc_z[1]=-cs*0.20f;
			bnc_z[2]=0;
			bnc_z[3]=0;
			bnc_z[4]=0;
			bnc_z[5]=0;

			bnc_z[6]=cs*0.35f;
			bnc_z[7]=0;
			bnc_z[8]=0;
			bnc_z[9]=0;
			bnc_z[10]=0;

			bnc_z[11]=-cs*0.27f;
			bnc_z[12]=0;
			bnc_z[13]=0;
			bnc_z[14]=0;
			bnc_z[15]=0;

			bnc_z[16]=cs*0.52f;
			bnc_z[17]=0;
			bnc_z[18]=cs*0.20f;
			bnc_z[19]=0;
			bnc_z[20]=0;
			bnc_z[21]=0;
			bnc_z[22]=0;

			bnc_z[23]=-cs*0.48f;

			bnc_z[24]=0;
			bnc_z[25]=0;

			float max_dt=0.0f,bnc_end=0.0f;

			for(i=0;i<no_debris;++i)
			{
				dt=ci;

				/* Time until the fragment lands; it stops moving after that. */

				float M=2*gravity*(0-cy-bnc_y[i]);
				if(M>=0)
					M=(dy_seq[i]*dy_seq[i]+M);
				else
					M=dy_seq[i]*dy_seq[i];
				M=(float)Math.sqrt(M);

				if(dy_seq[i]<0)
					t_end=(-2*dy_seq[i]/gravity+2*(1+cy-cy-bnc_y[i])/(-dy_seq[i]+M));
				else if(dy_seq[i]>0)
					t_end=(2*(1+cy-cy-bnc_y[i])/(dy_seq[i]+M));
				else if(dy_seq[i]==0)
				{
				}

				if(dt>t_end)
					dt=t_end;
				dx_pos[i]=bnc_x[i]+dx_seq[i]*dt;
				dy_pos[i]=bnc_y[i]+dy_seq[i]*dt+gravity*dt*dt/2.0f;
				dz_pos[i]=bnc_z[i]+dz_seq[i]*dt;
			}

			cdx=cx;
			cdy=cy;
			cdz=cz;
			for(i=0;i<no_debris;++i)
			{
				dx_pos[i]=dx_pos[i]+cdx;

				dy_pos[i]=dy_pos[i]+cdy+cdy*cdy/dampingTable[0]*(i/no_debris);

				/* Never below the ground. */

				if(dy_pos[i]>0)
					dy_pos[i]=(float)0.0;
				dz_pos[i]=dz_pos[i]+cdz;
			}

			int j;
			int debZ;
			int maxtop=4;
			int col=0;
			int spread=10;      // number of steps the fragment corners are spread over.
			float xkf=0.0f,yjf=0.0f,zjf=0.0f,tRoot=0.0f,landTime=0.0f;

			int[] polyX=new int[maxtop];
			int[] polyY=new int[maxtop];
			float[] projX=new float[maxtop];
			float[] projY=new float[maxtop];

			/* Draw into the main view. */

			for(i=0;i<no_debris;++i)
			{
				float sx=(dx_pos[i]-viewX)*viewMatrix[(0)]+(dy_pos[i]-viewY)*viewMatrix[(1)]
						+(dz_pos[i]-viewZ)*viewMatrix[(2)];
				float sy=(dx_pos[i]-viewX)*viewMatrix[(3)]+(dy_pos[i]-viewY)*viewMatrix[(4)]
						+(dz_pos[i]-viewZ)*viewMatrix[(5)];
				float sz=(dx_pos[i]-viewX)*viewMatrix[(6)]+(dy_pos[i]-viewY)*viewMatrix[(7)]
						+(dz_pos[i]-viewZ)*viewMatrix[(8)];

				projX[0]=(int)(screenHeight/2*(sx/sz)/focalLength+centerX);
				projY[0]=(int)(screenHeight/2*(sy/sz)/focalLength+centerY);

				boolean onscr=((projX[0]>-100.0f)&(projX[0]<900.0f))
						&&
						((projY[0]>-100.0f)&(projY[0]<600.0f));

				if((sz>0.1f)&onscr&isVisible)
				{
					// fragments alternate between triangles and quads.
					if(i%2==0)
						col=3;
					else
						col=4;

					for(j=0;j<col;++j)
					{
						int xSeq=(3*i+7*j)%spread;
						xkf=dx_pos[i]+max_rad*(0.5f*spread-xSeq)/spread;
						int ySeq=(xSeq+(int)(1.7*(i+j)))%spread;
						yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread;

						tRoot=(float)Math.sqrt(dy_seq[i]*dy_seq[i]+2.0f*gravity*(0.0f-cy-bnc_y[i]));
						if(dy_seq[i]<0)
							landTime=-2.0f*dy_seq[i]/gravity+(0.0f-cy-bnc_y[i])*2.0f/(-dy_seq[i]+tRoot);
						else
							landTime=-2.0f*dy_seq[i]/gravity;

						// flatten fragments once they have landed.
						if((ci>landTime)&(ci<=1.5f*landTime))
						{
							if(dy_pos[i]<-1.0f)
								yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread/1.4f;
							else
								yjf=0.0f;
						}
						else if(ci>1.5f*landTime)
						{
							if(dy_pos[i]<-1.2f)
								yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread/2.0f;
							else
								yjf=0.0f;
						}

						int zSeq=(ySeq+(int)(1.7*(i+j)))%spread;
						zjf=dz_pos[i]+max_rad*(0.5f*spread-zSeq)/spread;

						float px=(xkf-viewX)*viewMatrix[(0)]+(yjf-viewY)*viewMatrix[(1)]
								+(zjf-viewZ)*viewMatrix[(2)];
						float py=(xkf-viewX)*viewMatrix[(3)]+(yjf-viewY)*viewMatrix[(4)]
								+(zjf-viewZ)*viewMatrix[(5)];
						float pz=(xkf-viewX)*viewMatrix[(6)]+(yjf-viewY)*viewMatrix[(7)]
								+(zjf-viewZ)*viewMatrix[(8)];
						if(pz<0.1f)
							pz=0.1f;

						polyX[j]=(int)(screenHeight/2*(px/pz)/focalLength+centerX);
						polyY[j]=(int)(screenHeight/2*(py/pz)/focalLength+centerY);

						// clamp to the lower screen limit.
						if(polyY[j]>screenHeight-borderWidth*2*clipHalfHeight)
							polyY[j]=screenHeight-borderWidth*2*clipHalfHeight;
					}

					debZ=(i%10);
					if(coll==0)
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color10);
							break;
						case 1:
							offscreen.setColor(color11);
							break;
						case 2:
							offscreen.setColor(color12);
							break;
						case 3:
							offscreen.setColor(color13);
							break;
						case 4:
							offscreen.setColor(color14);
							break;
						case 5:
							offscreen.setColor(color15);
							break;
						case 6:
							offscreen.setColor(color16);
							break;
						case 7:
							offscreen.setColor(color17);
							break;
						case 8:
							offscreen.setColor(color18);
							break;
						case 9:
							offscreen.setColor(color12);
							break;
						}
					}
					else if(coll==1)
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color10);
							break;
						case 1:
							offscreen.setColor(color20);
							break;
						case 2:
							offscreen.setColor(color23);
							break;
						case 3:
							offscreen.setColor(color23);
							break;
						case 4:
							offscreen.setColor(color22);
							break;
						case 5:
							offscreen.setColor(color15);
							break;
						case 6:
							offscreen.setColor(color24);
							break;
						case 7:
							offscreen.setColor(color20);
							break;
						case 8:
							offscreen.setColor(color18);
							break;
						case 9:
							offscreen.setColor(color19);
							break;
						}
					}
					else if(coll==2)
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color114);
							break;
						case 1:
							offscreen.setColor(color115);
							break;
						case 2:
							offscreen.setColor(color104);
							break;
						case 3:
							offscreen.setColor(color105);
							break;
						case 4:
							offscreen.setColor(color106);
							break;
						case 5:
							offscreen.setColor(color108);
							break;
						case 6:
							offscreen.setColor(color20);
							break;
						case 7:
							offscreen.setColor(color23);
							break;
						case 8:
							offscreen.setColor(color26);
							break;
						case 9:
							offscreen.setColor(color15);
							break;
						}
					}
					else if((coll==3)|(coll==4))   // same colouring.
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color10);
							break;
						case 1:
							offscreen.setColor(color11);
							break;
						case 2:
							offscreen.setColor(color12);
							break;
						case 3:
							offscreen.setColor(color13);
							break;
						case 4:
							offscreen.setColor(color14);
							break;
						case 5:
							offscreen.setColor(color15);
							break;
						case 6:
							offscreen.setColor(color16);
							break;
						case 7:
							offscreen.setColor(color17);
							break;
						case 8:
							offscreen.setColor(color18);
							break;
						case 9:
							offscreen.setColor(color19);
							break;
						}
					}
					Polygon poly=new Polygon(polyX,polyY,col);
					offscreen.fillPolygon(poly);
					poly=null;
				}
			}

			/* Draw into the first-person view. */

			for(i=0;i<no_debris;++i)
			{
				float sx=(dx_pos[i]-cameraX)*cameraMatrix[(0)]+(dy_pos[i]-cameraY)*cameraMatrix[(1)]
						+(dz_pos[i]-cameraZ)*cameraMatrix[(2)];
				float sy=(dx_pos[i]-cameraX)*cameraMatrix[(3)]+(dy_pos[i]-cameraY)*cameraMatrix[(4)]
						+(dz_pos[i]-cameraZ)*cameraMatrix[(5)];
				float sz=(dx_pos[i]-cameraX)*cameraMatrix[(6)]+(dy_pos[i]-cameraY)*cameraMatrix[(7)]
						+(dz_pos[i]-cameraZ)*cameraMatrix[(8)];

				projX[0]=(int)(screenHeight/2*(sx/sz)/focalLength+centerX);
				projY[0]=(int)(screenHeight/2*(sy/sz)/focalLength+centerY);

				boolean onscr=((projX[0]>centerX-100-clipHalfWidth)&(projX[0]<centerX+100+clipHalfWidth))
						&&
						((projY[0]>centerY-100-clipHalfHeight)&(projY[0]<centerY+100+clipHalfHeight));

				if((sz>0.1f)&onscr&firstPerson)
				{
					if(i%2==0)
						col=3;
					else
						col=4;

					for(j=0;j<col;++j)
					{
						int xSeq=(3*i+7*j)%spread;
						xkf=dx_pos[i]+max_rad*(0.5f*spread-xSeq)/spread;
						int ySeq=(xSeq+(int)(1.7*(i+j)))%spread;
						yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread;

						tRoot=(float)Math.sqrt(dy_seq[i]*dy_seq[i]+2.0f*gravity*(0.0f-cy-bnc_y[i]));
						if(dy_seq[i]<0)
							landTime=-2.0f*dy_seq[i]/gravity+(0.0f-cy-bnc_y[i])*2.0f/(-dy_seq[i]+tRoot);
						else
							landTime=-2.0f*dy_seq[i]/gravity;

						// landed fragments lie flat.
						if(ci>landTime)
							yjf=dy_pos[i];

						int zSeq=(ySeq+(int)(1.7*(i+j)))%spread;
						zjf=dz_pos[i]+max_rad*(0.5f*spread-zSeq)/spread;

						float px=(xkf-cameraX)*cameraMatrix[(0)]+(yjf-cameraY)*cameraMatrix[(1)]
								+(zjf-cameraZ)*cameraMatrix[(2)];
						float py=(xkf-cameraX)*cameraMatrix[(3)]+(yjf-cameraY)*cameraMatrix[(4)]
								+(zjf-cameraZ)*cameraMatrix[(5)];
						float pz=(xkf-cameraX)*cameraMatrix[(6)]+(yjf-cameraY)*cameraMatrix[(7)]
								+(zjf-cameraZ)*cameraMatrix[(8)];
						if(pz<0.1f)
							pz=0.1f;

						projX[j]=screenHeight/2*(px/pz)/focalLength+centerX;
						projY[j]=screenHeight/2*(py/pz)/focalLength+centerY;

						if(projY[j]>screenHeight-borderWidth*2*clipHalfHeight)
							projY[j]=screenHeight-borderWidth*2*clipHalfHeight;
					}
					debZ=(i%10);
					debZ+=110;

					clipAndFillPolygon(projX,projY,col,1,debZ);
				}
			}

			dx_seq=null;
			dy_seq=null;
			dz_seq=null;
			bnc_x=null;
			bnc_y=null;
			bnc_z=null;
			dx_pos=null;
			dy_pos=null;
			dz_pos=null;
			polyX=null;
			polyY=null;
			projX=null;
			projY=null;
		}
	}

}
