package com.gardenor.food.splash
class SplashActivity : androidx.appcompat.app.AppCompatActivity()
