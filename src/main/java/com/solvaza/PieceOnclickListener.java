/*
 * Callback interface that receives a Gpiece through pieceOnclick.
 */
package com.solvaza;

import com.data.Gpiece;

public interface PieceOnclickListener {

	void pieceOnclick(Gpiece p);

}
