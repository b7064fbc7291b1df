// Stand-in for the Dailymotion SDK's ad measurement (OMID) session of a web player (not served by a reachable
// registry; an ad measurement service is not rebuilt): it measures nothing.
package session

class PlayerSession
