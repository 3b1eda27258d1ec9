/*
 * Stand-in for the Unity engine's libmain.so and libunity.so, which these machines cannot have.
 * UnityCppBootUtils loads both before booting a patch; the stand-ins export nothing.
 */
