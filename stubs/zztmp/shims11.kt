package app.analytics
class Analytics
