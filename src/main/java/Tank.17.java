import java.applet.Applet;

public class Tank extends Applet implements Runnable {

	// === Constants and fields ===

	public float degToRad = (float)0.01745329;
	public int screenHeight = 550;
	public int screenWidth = 800;
	public float elapsedTime = (float)0.0;	// current game time

	public int ammo = 5;
	public float playerX = (float)0.0;		// player tank x coord
	public float targetY = (float)0.0;
	public float targetZ = (float)0.0;		// player tank z coord
	public float clipDistance = (float)5.2;  	// player tank size

	public int enemyCount = 10; // number of enemy tanks
	public int[] enemyActive = new int[enemyCount];	// > 0 = active
	public float[] enemyX2 = new float[enemyCount];	// enemy tank x coord
	public float[] posY = new float[enemyCount];
	public float[] posZ = new float[enemyCount];	// enemy tank z coord
	public float bounceFactor = (float)1.0;
	public float collisionRadius = (float)5.2;  	// enemy collision size

	public int maxShells = 50;		// maximum number of shells at once
	public int[] shellActive = new int[maxShells];	// > 0 = active; -1 = exploding
	public float[] shellX = new float[maxShells];	// shell x coord
	public float[] shellY2 = new float[maxShells];	// shell y coord
	public float[] shellZ = new float[maxShells];	// shell z coord
	public float[] shellFireTime = new float[maxShells];		// the time the shell exploded
	public int[]  exlstexture = new int[maxShells];	// kind of explosion

	public int[] otherTankX = new int[maxTargets];		// x position
	public int[] otherTankY = new int[maxTargets];		// z position
	public int[] otherTankAngle = new int[maxTargets];	// heading in degrees
	public int[] otherTankSize = new int[maxTargets];	// radius
	public int[] dampingTable = new int[maxTargets];	// height

	public float fieldWidth = (float)10000.0;	// arena extent along x
	public float fieldDepth = (float)15000.0;	// arena extent along z
	public float focalLength = (float)Math.tan(degToRad*fieldOfView);
	public int projOffset = screenWidth/2;

	public float cameraX = (float)0.0;
	public float cameraY = (float)0.0;
	public float cameraZ = (float)0.0;
	public float[] cameraMatrix = new float[matrixLength];

	public float viewX = (float)0.0;
	public float viewY = (float)0.0;
	public float viewZ = (float)0.0;
	public float[] viewMatrix  = new float[matrixLength];

	public int clipHalfWidth = 30;

	/* ***************************************************************************************************************
	// Keep the player, the enemies and the shells inside the arena, then draw the arena border
	*************************************************************************************************************** */

	private final void drawArena() {
		float ikk = (float)30.0;						// depth of the arena border box
		int arenaVertexCount = 8;

		float xx1[] = new float[arenaVertexCount];
		float yy1[] = new float[arenaVertexCount];
		float zz1[] = new float[arenaVertexCount];

		xx1[0] = -(float)0.5*fieldWidth;
		yy1[0] = (float)    0.0;
		zz1[0] = (float)    0.0;
		xx1[1] = (float)0.5*fieldWidth;
		yy1[1] = (float)    0.0;
		zz1[1] = (float)    0.0;
		xx1[2] = (float)0.5*fieldWidth;
		yy1[2] = (float)    0.0;
		zz1[2] = fieldDepth;
		xx1[3] = -(float)0.5*fieldWidth;
		yy1[3] = (float)    0.0;
		zz1[3] = fieldDepth;
		xx1[4] = -(float)0.5*fieldWidth;
		yy1[4] = -ikk;
		zz1[4] = (float)    0.0;
		xx1[5] = (float)0.5*fieldWidth;
		yy1[5] = -ikk;
		zz1[5] = (float)    0.0;
		xx1[6] = (float)0.5*fieldWidth;
		yy1[6] = -ikk;
		zz1[6] = fieldDepth;
		xx1[7] = -(float)0.5*fieldWidth;
		yy1[7] = -ikk;
		zz1[7] = fieldDepth;

		// === Stop the player tank from wandering outside the arena ===

		if ( ammo > 0 ) {
			if ( playerX < (float)-0.5*fieldWidth+(float)0.5*clipDistance     ) { playerX = (float)-0.5*fieldWidth+(float)0.5*clipDistance;    }
			if ( playerX > (float) 0.5*fieldWidth-(float)0.5*clipDistance     ) { playerX = (float)0.5*fieldWidth-(float)0.5*clipDistance;    }
			if ( targetZ < (float)    0.0 +(float)0.5*clipDistance     ) { targetZ = (float)    0.0 +(float)0.5*clipDistance;    }
			if ( targetZ > (float)fieldDepth-(float)0.5*clipDistance     ) { targetZ = (float)fieldDepth-(float)0.5*clipDistance;    }
		}

		// === Stop any enemy tanks from wandering outside the arena ===

		for ( int i = 0 ; i < enemyCount ; i++ ) {

			if ( enemyActive[i] > 0 ) {
				if ( enemyX2[i] < (float)-0.5*fieldWidth+(float)0.5*collisionRadius     ) { enemyX2[i] = (float)-0.5*fieldWidth+(float)0.5*collisionRadius;     }
				if ( enemyX2[i] > (float) 0.5*fieldWidth-(float)0.5*collisionRadius     ) { enemyX2[i] = (float)0.5*fieldWidth-(float)0.5*collisionRadius;     }
				if ( posZ[i] < (float)    0.0 +(float)0.5*collisionRadius     ) { posZ[i] = (float)   0.0+(float)0.5*collisionRadius;     }
				if ( posZ[i] > (float)fieldDepth-(float)0.5*collisionRadius     ) { posZ[i] = (float)fieldDepth-(float)0.5*collisionRadius;     }
			}

		}

		// === Explode any shells that have gone over the side ===

		for (int i=0; i<maxShells; i++) {
			if ( shellActive[i] > 0 ) {
				if ( (shellX[i] < (float)-0.5*fieldWidth
							| shellX[i] > (float)0.5*fieldWidth
							| shellZ[i] < (float)    0.0
							| shellZ[i] > (float)fieldDepth) ) { if ( shellY2[i] > -ikk ) { shellActive[i] = -1; shellFireTime[i] = elapsedTime; exlstexture[i] = 2; } }
			}
		}

		int m = 4;					// number of faces
		final int arenaFaceVertexCount = 4;	// number of vertices in each face

		// === Face vertex lists, with the vertex count in the last column ===

		final int iFace[][] = new int[m+1][arenaFaceVertexCount+1];
		final int iFacecolor[] = new int[m];

		// === The four side faces of the arena box ===

		iFace[0][0] = (byte) 0;
		iFace[0][1] = (byte) 1;
		iFace[0][2] = (byte) 5;
		iFace[0][3] = (byte) 4;
		iFace[0][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[0] = 104;

		iFace[1][0] = (byte) 1;
		iFace[1][1] = (byte) 2;
		iFace[1][2] = (byte) 6;
		iFace[1][3] = (byte) 5;
		iFace[1][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[1] = 105;

		iFace[2][0] = (byte) 2;
		iFace[2][1] = (byte) 3;
		iFace[2][2] = (byte) 7;
		iFace[2][3] = (byte) 6;
		iFace[2][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[2] = 104;

		iFace[3][0] = (byte) 3;
		iFace[3][1] = (byte) 0;
		iFace[3][2] = (byte) 4;
		iFace[3][3] = (byte) 7;
		iFace[3][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[3] = 105;

		iFace[m][arenaFaceVertexCount] = (byte) m;				// number of faces

		float xx2[] = new float[arenaFaceVertexCount];
		float yy2[] = new float[arenaFaceVertexCount];
		float zz2[] = new float[arenaFaceVertexCount];

		for ( int n = 0 ; n < iFace[m][arenaFaceVertexCount] ; n++ ) {		// foreach face
			int faceVertexCount = iFace[n][arenaFaceVertexCount];
			for ( int p=0 ; p<faceVertexCount ; p++ ) {		// foreach vertex in this face
				xx2[p] = xx1[iFace[n][p]];								// copy this face's vertices
				yy2[p] = yy1[iFace[n][p]];
				zz2[p] = zz1[iFace[n][p]];
			}

			// draw the face in both views
			clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  0, iFacecolor[n]);
			clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  1, 109);
		}
	}

	/* ***************************************************************************************************************
	// Push the player, the enemies and the shells out of object sk, then draw it as an eight-sided cone
	*************************************************************************************************************** */

	private final void drawTank(int sk) {
		final int modelVertexCount = 9;		// apex plus eight base corners

		final float inx = (float)0.0;		// extra x offset
		final float rnx = (float)0.0;		// extra y offset
		final float inz = (float)0.0;		// extra z offset

		final float xx3 = (float)Math.sin(degToRad*otherTankAngle[sk]);
		final float xz3 = (float)Math.cos(degToRad*otherTankAngle[sk]);
		final float osqrt2 = (float)0.7071068;		// sqrt(2)/2

		final float xx1[] = new float[modelVertexCount];
		final float yy1[] = new float[modelVertexCount];
		final float zz1[] = new float[modelVertexCount];

		xx1[0] = (float)0.0;
		yy1[0] = (float)-dampingTable[sk];	// the apex
		zz1[0] = (float)0.0;
		xx1[1] = (float)-otherTankSize[sk];
		yy1[1] = (float)0.0;
		zz1[1] = (float)0.0;
		xx1[2] = (float)-otherTankSize[sk]*osqrt2;
		yy1[2] = (float)0.0;
		zz1[2] = (float)-otherTankSize[sk]*osqrt2;
		xx1[3] = (float)0.0;
		yy1[3] = (float)0.0;
		zz1[3] = (float)-otherTankSize[sk];
		xx1[4] = (float)otherTankSize[sk]*osqrt2;
		yy1[4] = (float)0.0;
		zz1[4] = (float)-otherTankSize[sk]*osqrt2;
		xx1[5] = (float)otherTankSize[sk];
		yy1[5] = (float)0.0;
		zz1[5] = (float)0.0;
		xx1[6] = (float)otherTankSize[sk]*osqrt2;
		yy1[6] = (float)0.0;
		zz1[6] = (float)otherTankSize[sk]*osqrt2;
		xx1[7] = (float)0.0;
		yy1[7] = (float)0.0;
		zz1[7] = (float)otherTankSize[sk];
		xx1[8] = (float)-otherTankSize[sk]*osqrt2;
		yy1[8] = (float)0.0;
		zz1[8] = (float)otherTankSize[sk]*osqrt2;

		for ( int k = 0 ; k < modelVertexCount ; k++ ) {		// rotate by the heading and move into place
			final float rx = zz1[k]*xx3+xx1[k]*xz3+inx+otherTankX[sk];
			final float ry = yy1[k]+rnx;
			final float rz = zz1[k]*xz3-xx1[k]*xx3+inz+otherTankY[sk];
			xx1[k] = rx;
			yy1[k] = ry;
			zz1[k] = rz;
		}

		// === Push the player tank out of this object ===

		if ( ammo > 0 ) {
			final float dinx = playerX-xx1[0];
			final float dinz = targetZ-zz1[0];
			final float reach = otherTankSize[sk]+(float)0.5*clipDistance;
			if ((Math.abs(dinx) < reach) & (Math.abs(dinz) < reach)) {
				final float dindist = (float)Math.sqrt(dinx*dinx+dinz*dinz)+(float)0.01;
				if (dindist < otherTankSize[sk]+(float)0.5*clipDistance ) {
					playerX = xx1[0]+dinx*reach/dindist;
					targetZ = zz1[0]+dinz*reach/dindist;
					if (targetY != (float)-0.5*bounceFactor) {
						targetY = (float)-0.5*bounceFactor;
					}
				}
			}
		}

		// === Push the enemy tanks out of this object ===

		for ( int k = 0 ; k < enemyCount ; k++ ) {

			if (enemyActive[k] > 0) {
				final float dinx = enemyX2[k]-xx1[0];
				final float dinz = posZ[k]-zz1[0];
				final float reach = otherTankSize[sk]+(float)0.5*clipDistance;
				if ((Math.abs(dinx) < reach) & (Math.abs(dinz) < reach)) {
					final float dindist = (float)Math.sqrt(dinx*dinx+dinz*dinz)+(float)0.01;
					if (dindist < reach ) {
						enemyX2[k] = xx1[0]+dinx*reach/dindist;
						posZ[k] = zz1[0]+dinz*reach/dindist;
						if (posY[k] != (float)-0.5*bounceFactor) {
							posY[k] = (float)-0.5*bounceFactor;
						}
					}
				}
			}
		}

		// === Explode shells that hit this object ===

		for (int i=0; i<maxShells; i++) {

			if ( shellActive[i] > 0 ) {

				final float dinx = shellX[i]-xx1[0];
				final float dinz = shellZ[i]-zz1[0];
				if ((Math.abs(dinx) < otherTankSize[sk]) & (Math.abs(dinz) < otherTankSize[sk])) {
					final float dindist = (float)Math.sqrt(dinx*dinx+dinz*dinz)+(float)0.01;
					if (dindist < otherTankSize[sk] ) {
						final float xx2 = shellX[i]-xx1[0];
						final float xz2 = shellZ[i]-zz1[0];
						for (int j=1; j<modelVertexCount; j++) {		// find the base edge below the shell
							final float dolx1 = xx1[j]-xx1[0];
							final float x1 = (zz1[j]-zz1[0])*xx2-dolx1*xz2;
							float dolx2;
							float dolz2;
							if (j+1<modelVertexCount) {		// next corner
								dolx2 = xx1[j+1]-xx1[0];
								dolz2 = zz1[j+1]-zz1[0];
							} else {						// or the first corner for the last edge
								dolx2 = xx1[1]-xx1[0];
								dolz2 = zz1[1]-zz1[0];
							}
							final float z1 = dolz2*xx2-dolx2*xz2;

							// === Is the shell inside this sector? ===

							if (	(x1 >= (float)0.0 & z1 <= (float)0.0)
									| (x1 <= (float)0.0 & z1 >= (float)0.0)) {

								final float lex1 = xx1[j];
								final float lez1 = zz1[j];
								float lex2 = xx1[1];
								float lez2 = zz1[1];
								if (j+1<modelVertexCount) {
									lex2 = xx1[j+1];
									lez2 = zz1[j+1];
								}
								final float lex3 = shellX[i];
								final float lez3 = shellZ[i];
								final float lex4 = xx1[0];
								final float lez4 = zz1[0];
								// where the line from the apex through the shell meets the base edge
								final float lex5 = ((lez1-lez4)*(lex3-lex4)*(lex2-lex1)+((lez3-lez4)*(lex2-lex1)*lex4-(lez2-lez1)*(lex3-lex4)*lex1))/((lez3-lez4)*(lex2-lex1)-(lez2-lez1)*(lex3-lex4));
								float lez5 = (float)0.0;
								if ((lex3-lex4) != (float)0.0) {
									lez5 = (lez3-lez4)*(lex5-lex4)/(lex3-lex4)+lez4;
								} else if ((lex2-lex1) != (float)0.0) {
									lez5 = (lez2-lez1)*(lex5-lex1)/(lex2-lex1)+lez1;
								}
								final float lelpet = (float)Math.sqrt((lex5-lex4)*(lex5-lex4)+(lez5-lez4)*(lez5-lez4));
								if (	dindist < lelpet
									&& shellY2[i] > -dampingTable[sk]*(lelpet-dindist)/lelpet) {		// shell is under the sloped surface
									shellActive[i] = -1;
									shellFireTime[i] = elapsedTime;
									exlstexture[i] = 1;
								}
								j = modelVertexCount;	// stop searching
							}
						}
					}
				}

			}
		}

		// === Is the object on screen in either view? ===

		int viewVisible = 0;
		int cameraVisible = 0;
		final float vx = (otherTankX[sk]-viewX)*viewMatrix[0]+((float)0.0-viewY)*viewMatrix[1]
				+(otherTankY[sk]-viewZ)*viewMatrix[2];
		final float vy = (otherTankX[sk]-viewX)*viewMatrix[3]+((float)0.0-viewY)*viewMatrix[4]
				+(otherTankY[sk]-viewZ)*viewMatrix[5];
		final float vz = (otherTankX[sk]-viewX)*viewMatrix[6]+((float)0.0-viewY)*viewMatrix[7]
				+(otherTankY[sk]-viewZ)*viewMatrix[8];
		if (vz+otherTankSize[sk] > (float)0.0) {
			final float sx = screenHeight/2*(vx/(vz+otherTankSize[sk]+(float)0.01))/focalLength+projOffset;
			final float sr = (float)1.2*(screenHeight/2)*(2*otherTankSize[sk]/(vz+otherTankSize[sk]+(float)0.01))/focalLength;
			if ((sx > -sr) & (sx < screenWidth+sr)) {
				viewVisible = 1;
			}
		}
		final float cx1 = (otherTankX[sk]-cameraX)*cameraMatrix[0]+((float)0.0-cameraY)*cameraMatrix[1]
				+(otherTankY[sk]-cameraZ)*cameraMatrix[2];
		final float cy1 = (otherTankX[sk]-cameraX)*cameraMatrix[3]+((float)0.0-cameraY)*cameraMatrix[4]
				+(otherTankY[sk]-cameraZ)*cameraMatrix[5];
		final float cz1 = (otherTankX[sk]-cameraX)*cameraMatrix[6]+((float)0.0-cameraY)*cameraMatrix[7]
				+(otherTankY[sk]-cameraZ)*cameraMatrix[8];
		if (cz1+otherTankSize[sk] > (float)0.0) {
			final float sx = screenHeight/2*(cx1/(cz1+otherTankSize[sk]+(float)0.01))/focalLength+projOffset;
			final float sr = (float)1.2*(screenHeight/2)*(2*otherTankSize[sk]/(cz1+otherTankSize[sk]+(float)0.01))/focalLength;
			if ((sx > projOffset-clipHalfWidth-sr) & (sx < projOffset+clipHalfWidth+sr)) {
				cameraVisible = 1;
			}
		}

		if ((viewVisible | cameraVisible) != 0) {
			final int skipModelCount = 8;
			final int shortAxis = 3;						// vertices per face

			int skipModel[][] = new int[skipModelCount+1][shortAxis+1];		// faces from the apex to each base edge
			final int costab8g[] = new int[skipModelCount];					// face colors

			skipModel[0][0] = 0;
			skipModel[0][1] = 1;
			skipModel[0][2] = 2;
			skipModel[0][shortAxis] = 3;
			costab8g[0] = 24;

			skipModel[1][0] = 0;
			skipModel[1][1] = 2;
			skipModel[1][2] = 3;
			skipModel[1][shortAxis] = 3;
			costab8g[1] = 26;

			skipModel[2][0] = 0;
			skipModel[2][1] = 3;
			skipModel[2][2] = 4;
			skipModel[2][shortAxis] = 3;
			costab8g[2] = 23;

			skipModel[3][0] = 0;
			skipModel[3][1] = 4;
			skipModel[3][2] = 5;
			skipModel[3][shortAxis] = 3;
			costab8g[3] = 25;

			skipModel[4][0] = 0;
			skipModel[4][1] = 5;
			skipModel[4][2] = 6;
			skipModel[4][shortAxis] = 3;
			costab8g[4] = 24;

			skipModel[5][0] = 0;
			skipModel[5][1] = 6;
			skipModel[5][2] = 7;
			skipModel[5][shortAxis] = 3;
			costab8g[5] = 26;

			skipModel[6][0] = 0;
			skipModel[6][1] = 7;
			skipModel[6][2] = 8;
			skipModel[6][shortAxis] = 3;
			costab8g[6] = 23;

			skipModel[7][0] = 0;
			skipModel[7][1] = 8;
			skipModel[7][2] = 1;
			skipModel[7][shortAxis] = 3;
			costab8g[7] = 25;

			skipModel[skipModelCount][shortAxis] = 8;		// number of faces

			final float xx2[] = new float[shortAxis];
			final float yy2[] = new float[shortAxis];
			final float zz2[] = new float[shortAxis];

			for ( int n = 0 ; n < skipModel[skipModelCount][shortAxis] ; n++ ) {		// foreach face

				// === backface cull against the camera position ===

				final float dx1 = xx1[skipModel[n][1]]-xx1[skipModel[n][0]];
				final float dy1 = yy1[skipModel[n][1]]-yy1[skipModel[n][0]];
				final float dz1 = zz1[skipModel[n][1]]-zz1[skipModel[n][0]];
				final float cx = xx1[skipModel[n][2]]-xx1[skipModel[n][0]];
				final float cy = yy1[skipModel[n][2]]-yy1[skipModel[n][0]];
				final float cz = zz1[skipModel[n][2]]-zz1[skipModel[n][0]];

				if ((dy1*cz-dz1*cy)*(xx1[skipModel[n][0]]-cameraX)
						+(dz1*cx-dx1*cz)*(yy1[skipModel[n][0]]-cameraY)
						+(dx1*cy-dy1*cx)*(zz1[skipModel[n][0]]-cameraZ) <= (float)0.0) {

					final int faceVertexCount = skipModel[n][shortAxis];
					final int longAxis = 5;							// slices per face
					for ( int m = 0 ; m < longAxis ; m++ )  {			// foreach slice of the face
						xx2[0] = xx1[skipModel[n][0]];
						yy2[0] = yy1[skipModel[n][0]];
						zz2[0] = zz1[skipModel[n][0]];
						xx2[1] = xx1[skipModel[n][1]]+m*(xx1[skipModel[n][2]]-xx1[skipModel[n][1]])/longAxis;
						yy2[1] = yy1[skipModel[n][1]]+m*(yy1[skipModel[n][2]]-yy1[skipModel[n][1]])/longAxis;
						zz2[1] = zz1[skipModel[n][1]]+m*(zz1[skipModel[n][2]]-zz1[skipModel[n][1]])/longAxis;
						xx2[2] = xx1[skipModel[n][1]]+(m+1)*(xx1[skipModel[n][2]]-xx1[skipModel[n][1]])/longAxis;
						yy2[2] = yy1[skipModel[n][1]]+(m+1)*(yy1[skipModel[n][2]]-yy1[skipModel[n][1]])/longAxis;
						zz2[2] = zz1[skipModel[n][1]]+(m+1)*(zz1[skipModel[n][2]]-zz1[skipModel[n][1]])/longAxis;
						int sliceColor = (n*7+costab8g[n]*11+m*3)%10+20;
						if (viewVisible != 0) {
							clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  0, sliceColor);
						}
						if (cameraVisible != 0) {
							int pass = 1;
							sliceColor += 100;
							clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  pass, sliceColor);
						}
					}
				}
			}
		}
	}
}
