import java.applet.Applet;
import java.awt.Font;

public class Tank extends Applet implements Runnable {
	
	public Font f1 = new Font("Courier", Font.BOLD, 14);
	
	public Font f2 = new Font("Courier", Font.BOLD, 18);
	
	public Font f3 = new Font("Courier", Font.BOLD, 20);
	
	public Font f4 = new Font("Courier", Font.BOLD, 25);
	
	public Font f5 = new Font("Courier", Font.BOLD, 35);
	
	public Font f6 = new Font("Courier", Font.BOLD | Font.ITALIC, 150);
	
	public Font f7 = new Font("Courier", Font.BOLD, 70);
	
	public Font f8 = new Font("Courier", Font.BOLD | Font.ITALIC, 200);
	
	public float degToRad = 0.01745329F;
	
	public int ammo = 5;
	
	public float[] rotationMatrix = new float[matrixLength];
	
	public float playerX = 0.0F;
	
	public float targetZ = 0.0F;
	
	public int enemyCount = 10;
	
	public int[] enemyActive = new int[enemyCount];
	
	public float[][] enemyPositions = new float[enemyCount][matrixLength];
	
	public float[] enemyX2 = new float[enemyCount];
	
	public float[] posZ = new float[enemyCount];
	
	public int maxShells2 = 50;
	
	public int[] shellActive = new int[maxShells2];
	
	public float[] shellX = new float[maxShells2];
	
	public float[] shellZ = new float[maxShells2];
	
	public int maxTargets = 5;
	
	public int[] otherTankX = new int[maxTargets];
	
	public int[] otherTankY = new int[maxTargets];
	
	public int[] otherTankAngle = new int[maxTargets];
	
	public int[] otherTankSize = new int[maxTargets];
	
	public int[] dampingTable = new int[maxTargets];
	
	public float viewX = 0.0F;
	
	public float viewZ = 0.0F;
	
	/**
	 * Sorts all visible objects by distance from the viewer (farthest first),
	 * moves objects hidden behind a target ahead of that target, and draws them.
	 */
	private final void renderFrame() {
		int objectCount = 0;
		int total = 1 + enemyCount + maxShells2 + maxTargets;
		int[][] kinds = new int[2][total];
		float[] distances = new float[total];
		float[] objectX = new float[total];
		float[] objectZ = new float[total];
		int drawCount = 0;
		int[][] sortedKinds = new int[2][total];
		float[] sortedDistances = new float[total];
		float[] sortedX = new float[total];
		float[] sortedZ = new float[total];
		int sortedCount = 0;
		float unusedDistance = 0.0F;
		for (int index = 0; index < total; index++) {
			distances[index] = 0.0F;
			kinds[0][index] = 0;
			kinds[1][index] = 0;
		}
		for (int player = 0; player < 1; player++) {
			if (ammo != 0) {
				float distance = (float) Math
						.sqrt((playerX - viewX) * (playerX - viewX) + (targetZ - viewZ) * (targetZ - viewZ)) + 0.01F;
				boolean inserted = false;
				for (int slot = 0; slot <= objectCount && !inserted; slot++) {
					if (distance > distances[slot]) {
						inserted = true;
						for (int move = objectCount; move > slot; move--) {
							kinds[0][move] = kinds[0][move - 1];
							kinds[1][move] = kinds[1][move - 1];
							distances[move] = distances[move - 1];
							objectX[move] = objectX[move - 1];
							objectZ[move] = objectZ[move - 1];
						}
						kinds[0][slot] = 1;
						kinds[1][slot] = player;
						distances[slot] = distance;
						objectX[slot] = playerX;
						objectZ[slot] = targetZ;
						objectCount++;
						slot = objectCount;
					}
				}
			}
		}
		for (int enemy = 0; enemy < enemyCount; enemy++) {
			if (enemyActive[enemy] != 0) {
				float distance = (float) Math.sqrt((enemyX2[enemy] - viewX) * (enemyX2[enemy] - viewX)
						+ (posZ[enemy] - viewZ) * (posZ[enemy] - viewZ)) + 0.01F;
				boolean inserted = false;
				for (int slot = 0; slot <= objectCount && !inserted; slot++) {
					if (distance > distances[slot]) {
						inserted = true;
						for (int move = objectCount; move > slot; move--) {
							kinds[0][move] = kinds[0][move - 1];
							kinds[1][move] = kinds[1][move - 1];
							distances[move] = distances[move - 1];
							objectX[move] = objectX[move - 1];
							objectZ[move] = objectZ[move - 1];
						}
						kinds[0][slot] = 2;
						kinds[1][slot] = enemy;
						distances[slot] = distance;
						objectX[slot] = enemyX2[enemy];
						objectZ[slot] = posZ[enemy];
						objectCount++;
						slot = objectCount;
					}
				}
			}
		}
		for (int shell = 0; shell < maxShells2; shell++) {
			if (shellActive[shell] != 0) {
				float distance = (float) Math.sqrt((shellX[shell] - viewX) * (shellX[shell] - viewX)
						+ (shellZ[shell] - viewZ) * (shellZ[shell] - viewZ)) + 0.01F;
				boolean inserted = false;
				for (int slot = 0; slot <= objectCount && !inserted; slot++) {
					if (distance > distances[slot]) {
						inserted = true;
						for (int move = objectCount; move > slot; move--) {
							kinds[0][move] = kinds[0][move - 1];
							kinds[1][move] = kinds[1][move - 1];
							distances[move] = distances[move - 1];
							objectX[move] = objectX[move - 1];
							objectZ[move] = objectZ[move - 1];
						}
						kinds[0][slot] = 3;
						kinds[1][slot] = shell;
						distances[slot] = distance;
						objectX[slot] = shellX[shell];
						objectZ[slot] = shellZ[shell];
						objectCount++;
						slot = objectCount;
					}
				}
			}
		}
		int[] targetOrder = new int[maxTargets];
		float[] targetDistances = new float[maxTargets];
		for (int target = 0; target < maxTargets; target++) {
			targetOrder[target] = maxTargets;
			targetDistances[target] = 0.0F;
		}
		int targetCount = 0;
		for (int target = 0; target < maxTargets; target++) {
			float distance = (float) Math.sqrt((otherTankX[target] - viewX) * (otherTankX[target] - viewX)
					+ (otherTankY[target] - viewZ) * (otherTankY[target] - viewZ)) + 0.01F;
			boolean inserted = false;
			for (int slot = 0; slot <= targetCount && !inserted; slot++) {
				if (distance > targetDistances[slot]) {
					inserted = true;
					for (int move = targetCount; move > slot; move--) {
						targetOrder[move] = targetOrder[move - 1];
						targetDistances[move] = targetDistances[move - 1];
					}
					targetOrder[slot] = target;
					targetDistances[slot] = distance;
					targetCount++;
					slot = targetCount;
				}
			}
		}
		for (int rank = 0; rank < maxTargets; rank++) {
			float distance = targetDistances[rank];
			float dirX = (otherTankX[targetOrder[rank]] - viewX) / distance;
			float dirZ = (otherTankY[targetOrder[rank]] - viewZ) / distance;
			float perpX = dirZ;
			float perpZ = -dirX;
			float radius = otherTankSize[targetOrder[rank]];
			float height = dampingTable[targetOrder[rank]];
			float baseX = otherTankX[targetOrder[rank]];
			float baseY = 0.0F;
			float baseZ = otherTankY[targetOrder[rank]];
			float minX = 0.0F;
			float minY = 0.0F;
			float minZ = 0.0F;
			float maxX = 0.0F;
			float maxY = 0.0F;
			float maxZ = 0.0F;
			float sin = (float) Math.sin(degToRad * (float) otherTankAngle[targetOrder[rank]]);
			float cos = (float) Math.cos(degToRad * (float) otherTankAngle[targetOrder[rank]]);
			// 1 / sqrt(2), for the diagonal points of the octagon
			float diagonal = 0.7071068F;
			int pointCount = 9;
			float[] pointX = new float[pointCount];
			float[] pointY = new float[pointCount];
			float[] pointZ = new float[pointCount];
			pointX[0] = 0.0F;
			pointY[0] = -height;
			pointZ[0] = 0.0F;
			pointX[1] = -radius;
			pointY[1] = 0.0F;
			pointZ[1] = 0.0F;
			pointX[2] = -radius * diagonal;
			pointY[2] = 0.0F;
			pointZ[2] = -radius * diagonal;
			pointX[3] = 0.0F;
			pointY[3] = 0.0F;
			pointZ[3] = -radius;
			pointX[4] = radius * diagonal;
			pointY[4] = 0.0F;
			pointZ[4] = -radius * diagonal;
			pointX[5] = radius;
			pointY[5] = 0.0F;
			pointZ[5] = 0.0F;
			pointX[6] = radius * diagonal;
			pointY[6] = 0.0F;
			pointZ[6] = radius * diagonal;
			pointX[7] = 0.0F;
			pointY[7] = 0.0F;
			pointZ[7] = radius;
			pointX[8] = -radius * diagonal;
			pointY[8] = 0.0F;
			pointZ[8] = radius * diagonal;
			for (int point = 0; point < pointCount; point++) {
				float rotatedX = pointZ[point] * sin + pointX[point] * cos + baseX;
				float rotatedY = pointY[point] + baseY;
				float rotatedZ = pointZ[point] * cos - pointX[point] * sin + baseZ;
				pointX[point] = rotatedX;
				pointY[point] = rotatedY;
				pointZ[point] = rotatedZ;
			}
			float leftX = 0.0F;
			float rightX = 0.0F;
			float leftSide = 0.0F;
			float rightSide = 0.0F;
			float leftDepth = 0.0F;
			float rightDepth = 0.0F;
			float leftSlope = 0.0F;
			float rightSlope = 0.0F;
			float centerX = 0.0F;
			float centerY = 0.0F;
			float centerZ = 0.0F;
			for (int point = 1; point < pointCount; point++) {
				float side = (pointX[point] - viewX) * perpX + (pointZ[point] - viewZ) * perpZ;
				float depth = (pointX[point] - viewX) * dirX + (pointZ[point] - viewZ) * dirZ;
				if (Math.abs(depth) < 0.01F) {
					depth = 0.01F;
				}
				float slope = side / depth;
				if (side <= 0.0F) {
					if (depth >= 0.0F & leftDepth >= 0.0F) {
						if (slope < leftSlope) {
							leftSlope = slope;
							leftSide = side;
							leftDepth = depth;
						}
					} else if (depth < 0.0F & leftDepth >= 0.0F) {
						leftSlope = slope;
						leftSide = side;
						leftDepth = depth;
					} else if (depth < 0.0F & leftDepth < 0.0F) {
						if (slope > leftSlope) {
							leftSlope = slope;
							leftSide = side;
							leftDepth = depth;
						}
					}
				} else if (depth >= 0.0F & leftDepth >= 0.0F) {
					if (slope > rightSlope) {
						rightSlope = slope;
						rightSide = side;
						rightDepth = depth;
					}
				} else if (depth < 0.0F & leftDepth >= 0.0F) {
					rightSlope = slope;
					rightSide = side;
					rightDepth = depth;
				} else if (depth < 0.0F & leftDepth < 0.0F) {
					if (slope < rightSlope) {
						rightSlope = slope;
						rightSide = side;
						rightDepth = depth;
					}
				}
			}
			float leftEdge = (float) Math.sqrt(leftSide * leftSide + leftDepth * leftDepth);
			float rightEdge = (float) Math.sqrt(rightSide * rightSide + rightDepth * rightDepth);
			for (int object = 0; object < objectCount; object++) {
				float side = (objectX[object] - viewX) * perpX + (objectZ[object] - viewZ) * perpZ;
				float depth = (objectX[object] - viewX) * dirX + (objectZ[object] - viewZ) * dirZ;
				float occlusionDepth = 0.0F;
				if (depth > 0.0F) {
					float slope = side / depth;
					if (slope >= 1.1F * leftSlope & slope <= 1.1F * rightSlope & kinds[0][object] > 0) {
						if (side <= 0.0F & distances[object] > leftEdge) {
							sortedKinds[0][sortedCount] = kinds[0][object];
							sortedKinds[1][sortedCount] = kinds[1][object];
							sortedDistances[sortedCount] = distances[object];
							sortedX[sortedCount] = objectX[object];
							sortedZ[sortedCount] = objectZ[object];
							kinds[0][object] = -1;
							sortedCount++;
						}
						if (side > 0.0F & distances[object] > rightEdge) {
							sortedKinds[0][sortedCount] = kinds[0][object];
							sortedKinds[1][sortedCount] = kinds[1][object];
							sortedDistances[sortedCount] = distances[object];
							sortedX[sortedCount] = objectX[object];
							sortedZ[sortedCount] = objectZ[object];
							kinds[0][object] = -1;
							sortedCount++;
						}
					}
				}
			}
			sortedKinds[0][sortedCount] = 0;
			sortedKinds[1][sortedCount] = targetOrder[rank];
			sortedDistances[sortedCount] = distance;
			sortedX[sortedCount] = otherTankX[targetOrder[rank]];
			sortedZ[sortedCount] = otherTankY[targetOrder[rank]];
			sortedCount++;
		}
		for (int object = 0; object < objectCount; object++) {
			if (kinds[0][object] != -1) {
				sortedKinds[0][sortedCount] = kinds[0][object];
				sortedKinds[1][sortedCount] = kinds[1][object];
				sortedDistances[sortedCount] = distances[object];
				sortedX[sortedCount] = objectX[object];
				sortedZ[sortedCount] = objectZ[object];
				sortedCount++;
			}
		}
		drawCount = sortedCount;
		for (int index = 0; index < drawCount; index++) {
			kinds[0][index] = sortedKinds[0][index];
			kinds[1][index] = sortedKinds[1][index];
			distances[index] = sortedDistances[index];
			objectX[index] = sortedX[index];
			objectZ[index] = sortedZ[index];
		}
		for (int index = 0; index < drawCount; index++) {
			switch (kinds[0][index]) {
			case 1:
				buildModel(rotationMatrix);
				break;
			case 2:
				drawTank(kinds[1][index], enemyPositions);
				break;
			case 3:
				drawShell(kinds[1][index]);
				break;
			case 0:
				drawOtherTank(kinds[1][index]);
			}
		}
		sortedKinds = null;
		kinds = null;
		distances = null;
		objectX = null;
		objectZ = null;
		sortedDistances = null;
		sortedX = null;
		sortedZ = null;
	}
}
